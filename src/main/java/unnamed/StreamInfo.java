/*
 * Mutable record of a stream's EPG id, name, stream id and URL.
 */
package unnamed;

public final class StreamInfo {
    public String epgId;
    public String name;
    public String streamId;
    public String url;
}
