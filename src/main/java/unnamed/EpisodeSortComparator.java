/*
 * Compares episodes in the order picked by kind, for sorting an episode list.
 */
package unnamed;

import com.evlalin.player.GetterSetter.EpisodeGetterSetter;

import java.util.Comparator;

/** The episode orders of the "episodeSort" setting: 26 Normal (season, then episode id), 27 A-Z and 28 Z-A by title. */
public final class EpisodeSortComparator implements Comparator {

    public final int kind;

    public EpisodeSortComparator(int kind) {
        this.kind = kind;
    }

    static String titleOf(Object episode) {
        String title = ((EpisodeGetterSetter) episode).getTitle();
        // A null title counts as empty, so it sorts first in A-Z and last in Z-A.
        return title == null ? "" : title;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 26: {
                EpisodeGetterSetter x = (EpisodeGetterSetter) a, y = (EpisodeGetterSetter) b;
                // Season decides first: season 1 episode 9 sorts before season 2 episode 1; within
                // a season the lower episode id comes first.
                return x.getSeason() != y.getSeason() ? Integer.compare(x.getSeason(), y.getSeason()) : Integer.compare(x.getEpisodeID(), y.getEpisodeID());
            }
            case 27:
                return String.CASE_INSENSITIVE_ORDER.compare(titleOf(a), titleOf(b));
            case 28:
                return String.CASE_INSENSITIVE_ORDER.compare(titleOf(b), titleOf(a));
            default:
                // Any other kind makes the sort throw.
                throw new IllegalArgumentException("unknown sort kind " + kind);
        }
    }
}
