/* Stand-in for protobuf's CodedOutputStream over an array (its buffer, write position and limit), as FragmentDelegate's library part names it. */
package unnamed;

public final class OutputWriter {
    public final byte[] buffer;
    public int position;
    public final int limit;

    public OutputWriter(byte[] buffer, int length) {
        this.buffer = buffer;
        this.limit = length;
    }
}
