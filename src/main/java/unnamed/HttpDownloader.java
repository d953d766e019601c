package unnamed;

/** The download manager's HTTP transfer. */
public final class HttpDownloader {
}
