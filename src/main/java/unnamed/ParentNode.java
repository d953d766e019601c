/*
 * Returns the inherited ref for NodeLink and makes clone() return the inherited copyNode() result.
 */
package unnamed;

public final class ParentNode extends AbstractNode implements NodeLink {
    @Override
    public final NodeRef getRef() {
        return ref;
    }

    @Override
    public final Object clone() {
        return copyNode();
    }

    public ParentNode(NodeRef ref) {
        super(ref);
    }
}
