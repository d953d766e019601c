package unnamed;

/** A group of downloads, as Fetch2 hands it to a callback (FetchGroup). */
public final class DownloadGroupResult {
}
