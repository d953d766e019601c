package unnamed;

/** A server's answer to a download request, as Fetch2 hands it to a callback (Downloader.Response). */
public final class ServerResponseResult {
}
