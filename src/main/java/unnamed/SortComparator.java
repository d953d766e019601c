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
            default:
                throw new IllegalArgumentException("unknown sort kind " + kind);
        }
    }
}
