/* Stand-in for Tink's OutputPrefixType under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

public enum fu1 {
    RAW, TINK, LEGACY, CRUNCHY
}
