/* Stand-in for Google datatransport's Logging.getTag (private there: the "TRuntime."-prefixed tag), as PlayerCallbackHandler's library part names it. */
package unnamed;

public final class logger {

    private logger() {
    }

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }
}
