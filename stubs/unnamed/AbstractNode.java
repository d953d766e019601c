/* Stand-in for protobuf-lite's GeneratedMessageLite.Builder, as the library parts of the merged classes name it: instance is the message being built. */
package unnamed;

public class AbstractNode {
    public Object instance;

    public AbstractNode(Object instance) {
        this.instance = instance;
    }

    public void copyOnWrite() {
    }

    public Object build() {
        return instance;
    }
}
