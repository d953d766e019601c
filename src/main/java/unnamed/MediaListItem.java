package unnamed;

/** One row of a downloads list: a file, or a header with its title and subtitle. */
public final class MediaListItem {

    public final MediaFileEntry entry;
    public final String title;
    public final String subtitle;

    public MediaListItem(MediaFileEntry entry, String title, String subtitle) {
        this.entry = entry;
        this.title = title;
        this.subtitle = subtitle;
    }
}
