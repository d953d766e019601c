/*
 * A node that returns its inherited target reference as its delegate and clones itself through the
 * base class's duplicate.
 */
package unnamed;

public final class DelegatingNode extends AbstractNode implements NodeLink {

    public DelegatingNode(NodeRef backingRef) {
        super(backingRef);
    }

    @Override
    public final NodeRef delegate() {
        return target;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }
}
