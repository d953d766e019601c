/*
 * Exposes the inherited ref through NodeLink, and clone() delegates to the inherited copyNode().
 */
package unnamed;

public final class ChildNode extends AbstractNode implements NodeLink {
    @Override
    public final NodeRef getRef() {
        return ref;
    }

    @Override
    public final Object clone() {
        return copyNode();
    }

    public ChildNode(NodeRef ref) {
        super(ref);
    }
}
