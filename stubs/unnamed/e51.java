/* Stand-in for Tink's KeyData key material type under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

public final class e51 {
}
