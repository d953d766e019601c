/* Stand-in for an R8 string-concatenation outline, held in VpnDaoImpl's library part. */
package unnamed;

public final class sk2 {
    public static String k(String first, String second) {
        return first + second;
    }
}
