package unnamed;

import java.util.Comparator;

/** The app's list orders, picked by kind. */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 28:
                // Splash status phases: the longest text first, so the most specific prefix wins.
                return Integer.compare(((SplashProgressView.PhaseEntry) b).prefix.length(),
                        ((SplashProgressView.PhaseEntry) a).prefix.length());
            default:
                throw new IllegalArgumentException("unknown sort kind " + kind);
        }
    }
}
