/*
 * Stand-in for Tink's AES-CTR-HMAC streaming parameters under their shipped name, held in VpnDaoImpl's library part:
 * a the key size, b the HMAC algorithm, c the tag size, f the HKDF algorithm, g the key material.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class f6 {
    public int a;
    public String b;
    public int c;
    public String f;
    public byte[] g;

    /** Header: its length byte, the salt and the 7-byte nonce prefix. */
    public int e() {
        return 1 + a + 7;
    }

    /** The 16-byte nonce: prefix, segment number (big-endian) and the last-segment flag, then four zero bytes. */
    public static byte[] i(f6 params, byte[] prefix, int segmentNumber, boolean last) {
        ByteBuffer nonce = ByteBuffer.allocate(16);
        nonce.put(prefix);
        nonce.putInt(segmentNumber);
        nonce.put((byte) (last ? 1 : 0));
        nonce.putInt(0);
        return nonce.array();
    }
}
