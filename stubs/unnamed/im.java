/* Stand-in for the protobuf ByteString Tink keeps a key value in, under its shipped name; held in VpnDaoImpl's library part. */
package unnamed;

public final class im {
}
