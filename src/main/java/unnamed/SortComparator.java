package unnamed;

import java.util.Comparator;

/** The app's list orders, picked by kind. */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    static String nameOf(Object stream) {
        String name = ((com.evlalin.player.GetterSetter.LiveStreamGetterSetter) stream).getName();
        return name == null ? "" : name;
    }

    static String seriesName(Object series) {
        String name = ((com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter) series).getName();
        return name == null ? "" : name;
    }

    static String movieName(Object movie) {
        String name = ((com.evlalin.player.GetterSetter.MovieStreamsGetterSetter) movie).getName();
        return name == null ? "" : name;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 28:
                // Splash status phases: the longest text first, so the most specific prefix wins.
                return Integer.compare(((SplashProgressView.PhaseEntry) b).prefix.length(),
                        ((SplashProgressView.PhaseEntry) a).prefix.length());
            case 1:
                // Guide programmes by start ("yyyyMMddHHmmss Z" sorts as text within one offset).
                return ((com.evlalin.player.GetterSetter.LiveEpg) a).getStart().compareTo(((com.evlalin.player.GetterSetter.LiveEpg) b).getStart());
            case 13:
                // Live streams by name, A to Z, ignoring case.
                return String.CASE_INSENSITIVE_ORDER.compare(nameOf(a), nameOf(b));
            case 14:
                return String.CASE_INSENSITIVE_ORDER.compare(nameOf(b), nameOf(a));
            case 15:
                // Live streams in the order the panel sent them.
                return Integer.compare(((com.evlalin.player.GetterSetter.LiveStreamGetterSetter) a).getApiOrder(),
                        ((com.evlalin.player.GetterSetter.LiveStreamGetterSetter) b).getApiOrder());
            case 16:
                // Series by name, A to Z, ignoring case.
                return String.CASE_INSENSITIVE_ORDER.compare(seriesName(a), seriesName(b));
            case 17:
                // Series by their number in the panel's list ("Normal").
                return Integer.compare(((com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter) a).getNum(),
                        ((com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter) b).getNum());
            case 18:
                return String.CASE_INSENSITIVE_ORDER.compare(seriesName(b), seriesName(a));
            case 19:
                // Series in the order the panel sent them.
                return Integer.compare(((com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter) a).getApiOrder(),
                        ((com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter) b).getApiOrder());
            case 22:
                // Movies by name, A to Z, ignoring case.
                return String.CASE_INSENSITIVE_ORDER.compare(movieName(a), movieName(b));
            case 23:
                return String.CASE_INSENSITIVE_ORDER.compare(movieName(b), movieName(a));
            case 24:
                // Movies in the order the panel sent them.
                return Integer.compare(((com.evlalin.player.GetterSetter.MovieStreamsGetterSetter) a).getApiOrder(),
                        ((com.evlalin.player.GetterSetter.MovieStreamsGetterSetter) b).getApiOrder());
            default:
                throw new IllegalArgumentException("unknown sort kind " + kind);
        }
    }
}
