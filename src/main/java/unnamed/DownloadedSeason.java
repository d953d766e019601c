package unnamed;

import java.util.ArrayList;

/** One season of a downloaded series: its folder name ("S1") and its episode files. */
public final class DownloadedSeason {

    public final String name;
    public final ArrayList<MediaFileEntry> files = new ArrayList<>();

    public DownloadedSeason(String name) {
        this.name = name;
    }
}
