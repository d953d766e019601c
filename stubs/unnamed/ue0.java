/* Stand-in for datatransport's EncodedPayload (its encoding and bytes) under its shipped name, held in the library parts of VpnDaoImpl and DispatchAction. */
package unnamed;

public final class ue0 {
    public PayloadEncoding encoding;
    public byte[] bytes;

    public ue0() {
    }

    public ue0(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
