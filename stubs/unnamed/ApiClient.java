/* Stand-in for Play services' Api.Client (a connected API client), as SubtitleHolder's library part names it. */
package unnamed;

public interface ApiClient {
    void disconnect();
}
