/* Stand-in for datatransport's EncodedPayload under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

public final class ue0 {
}
