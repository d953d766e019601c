/* Stand-in for Play services' TaskExecutors (the inline executor). */
package unnamed;

public final class TaskExecutorHolder {
    public static final InlineExecutor INLINE = new InlineExecutor();
}
