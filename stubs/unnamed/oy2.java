/* Stand-in for Tink's Util.toBytesFromPrintableAscii under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class oy2 {
    public static byte[] b(String printableAscii) {
        return printableAscii.getBytes(StandardCharsets.US_ASCII);
    }
}
