package unnamed;

import java.util.ArrayList;

/** One downloaded series on the downloads screen: its name and its seasons' files. */
public final class DownloadedSeries {

    public final String name;
    public final ArrayList<DownloadedSeason> seasons = new ArrayList<>();

    public DownloadedSeries(String name) {
        this.name = name;
    }
}
