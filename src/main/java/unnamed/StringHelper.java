package unnamed;

/** Text helpers of the VPN and proxy lists. */
public final class StringHelper {

    private StringHelper() {
    }

    /** The address as shown in a profile row: trimmed, with null shown as an empty string. */
    public static String formatAddress(String address) {
        return address == null ? "" : address.trim();
    }
}
