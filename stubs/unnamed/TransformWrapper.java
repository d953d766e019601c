/* Stand-in for datastore's wrapped update transform (the block and its continuation), as FragmentDelegate's library part makes it. */
package unnamed;

public final class TransformWrapper {
    public final TransformBlock block;
    public final Object continuation;

    public TransformWrapper(TransformBlock block, Object continuation) {
        this.block = block;
        this.continuation = continuation;
    }
}
