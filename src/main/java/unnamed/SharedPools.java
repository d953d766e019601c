package unnamed;

import androidx.core.util.Pools;

public abstract class SharedPools {

    /**
     * Each pool is created once at class load with the argument 2.
     */
    public static final Pools.SynchronizedPool primaryPool = new Pools.SynchronizedPool(2);
    public static final Pools.SimplePool secondaryPool = new Pools.SimplePool(2);
}
