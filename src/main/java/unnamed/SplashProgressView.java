/*
 * Drives the splash's five progress rungs from status texts. registerPhase must run first to fill
 * phaseEntries with each phase's text prefixes; onStatusText matches a status against them in list
 * order and calls showPhase, which restyles every rung and animates the percentage towards that
 * phase's share. markFailed stops the animation and marks the current rung failed. rungs and
 * percentText are used without null checks, so they must be set before any phase is shown.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash's progress ladder: five rungs (server, configuration, categories, content, ready).
 * Each status text the splash shows is matched against the texts registered for each phase; the
 * matching phase's rung is active, the ones before it done, and the percentage follows.
 */
public final class SplashProgressView {

    /**
     * Rung states, stored as each rung's view tag by setRungState.
     */
    public static final int PENDING = 1, ACTIVE = 2, DONE = 3, FAILED = 4;

    /** A status text prefix (up to its first format argument) and the phase it belongs to. */
    public static final class PhaseEntry {
        public final int phase;
        public final String prefix;

        public PhaseEntry(int phase, String prefix) {
            this.phase = phase;
            this.prefix = prefix;
        }
    }

    public final View[] rungs = new View[5];
    public final SplashActivity activity;
    public TextView percentText;
    public TextView statusText;
    public View failBar;
    public TextView failTitle;
    /**
     * Indexed by phase, so markFailed can name the step that failed.
     */
    public final int[] labelResIds = {R.string.splash_step_server, R.string.splash_step_config,
            R.string.splash_step_categories, R.string.splash_step_content, R.string.splash_step_ready};
    public final List<PhaseEntry> phaseEntries = new ArrayList<>();
    public ValueAnimator animator;
    /**
     * Also the rung markFailed marks; phases must be 0 to 4 to index rungs and labelResIds.
     */
    public int currentPhase = 0;
    public int percent = 0;

    public SplashProgressView(SplashActivity activity) {
        this.activity = activity;
    }

    public final void setRungState(int index, int state) {
        View rung = rungs[index];
        rung.setTag(state);
        // Only pending rungs are dimmed; active, done and failed ones are fully opaque.
        rung.setAlpha(state == PENDING ? 0.4f : 1f);
        View spinner = rung.findViewById(R.id.splash_spinner);
        if (spinner != null) {
            spinner.setVisibility(state == ACTIVE ? View.VISIBLE : View.INVISIBLE);
        }
        TextView label = rung.findViewById(R.id.splash_label);
        if (label != null) {
            label.setTextColor(ColorResolver.resolveColor(activity, state == FAILED ? R.color.splash_failed
                    : state == DONE ? R.color.splash_done : R.color.splash_text));
        }
    }

    public final void registerPhase(int phase, int... textResIds) {
        for (int resId : textResIds) {
            String text = activity.getString(resId);
            // Texts are cut at their first '%' so a formatted status still matches, e.g. a
            // "Loading %1$s" resource gives the prefix "Loading".
            int arg = text.indexOf('%');
            String prefix = (arg >= 0 ? text.substring(0, arg) : text).trim();
            // A text starting with its argument would leave an empty prefix that matches every
            // status, so it isn't kept.
            if (!prefix.isEmpty()) {
                phaseEntries.add(new PhaseEntry(phase, prefix));
            }
        }
    }

    public final void onStatusText(String text) {
        String status = text == null ? "" : text.trim();
        // The first matching entry wins, so the list should hold longer prefixes first
        // (SortComparator kind 28 sorts that way); an unmatched status leaves the phase unchanged.
        for (PhaseEntry entry : phaseEntries) {
            if (status.startsWith(entry.prefix)) {
                showPhase(entry.phase);
                return;
            }
        }
    }

    public final void showPhase(int phase) {
        currentPhase = phase;
        for (int i = 0; i < rungs.length; i++) {
            setRungState(i, i < phase ? DONE : i == phase ? ACTIVE : PENDING);
        }
        // The phase's share over four steps: phase 2 gives 2 * 100 / 4 = 50, phase 4 gives 100.
        int target = phase * 100 / (rungs.length - 1);
        // Cancelling first keeps an older animation from still writing percent; the new one starts
        // from whatever percent was reached.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(percent, target);
        animator.setDuration(400L);
        animator.addUpdateListener(a -> {
            percent = (Integer) a.getAnimatedValue();
            percentText.setText(String.valueOf(percent));
        });
        animator.start();
    }

    public final void markFailed() {
        // Freezes the percentage where it stopped, so it shows how far loading got.
        stop();
        setRungState(currentPhase, FAILED);
        if (failBar != null) failBar.setVisibility(View.VISIBLE);
        if (failTitle != null) {
            failTitle.setText(activity.getString(labelResIds[currentPhase]));
            failTitle.setVisibility(View.VISIBLE);
        }
    }

    public final void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
