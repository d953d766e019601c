package unnamed;

/** The video a subtitle is wanted for: its title, which names the cached file and is searched for. */
public final class SubtitleItem {
    public final String fileName;

    public SubtitleItem(String fileName) {
        this.fileName = fileName;
    }
}
