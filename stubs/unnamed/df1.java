/* Stand-in for the media browser's pending disconnect under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

public final class df1 {
    public bf1 a;
}
