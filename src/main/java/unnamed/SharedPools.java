package unnamed;

public abstract class SharedPools {

    /**
     * Each pool is created once at class load with the argument 2.
     */
    public static final BufferPool primaryPool = new BufferPool(2);
    public static final ObjectPool secondaryPool = new ObjectPool(2);
}
