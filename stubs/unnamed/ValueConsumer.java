/* Stand-in for a library value callback (accepts one value). */
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
