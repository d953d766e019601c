package unnamed;

/**
 * The sink of an XMLTV guide being parsed: asked whether a programme is wanted, then given each
 * programme row (channel id, start and stop as XMLTV times, title, description). Returning false
 * stops the parse.
 */
public interface ItemEventListener {
    boolean isAllowed(String channelId, String start);

    boolean insertRow(String channelId, String start, String stop, String title, String desc);
}
