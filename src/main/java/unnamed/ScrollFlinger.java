/*
 * Runs one scroll animation at a time for a RecyclerView, either a fling or a timed scroll by a
 * fixed distance, by posting itself for each animation frame. Each run reads the OverScroller's
 * new position and turns the change since the last frame into a delta, then passes that delta
 * through the RecyclerView's members in a fixed order. It keeps animating until the scroller
 * finishes or each axis reaches its end or has distance left unused. A call to postAnimation made
 * while run is in progress only sets a flag, and run reposts itself once at its end, so at most
 * one frame callback is queued.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class ScrollFlinger implements Runnable {
    public final RecyclerView recyclerView;
    /**
     * Replaced whenever a different interpolator is requested, because OverScroller takes its
     * interpolator only at construction.
     */
    public OverScroller scroller;
    public Interpolator interpolator = RecyclerView.N0;
    /**
     * Scroller positions start at 0 for every scroll, so these hold the previous frame's position
     * and each frame's delta is the difference from them.
     */
    public int lastFlingX;
    public int lastFlingY;
    /**
     * animationRunning is true only while run executes; rerunPending records a postAnimation call
     * made during that time.
     */
    public boolean animationRunning = false;
    public boolean rerunPending = false;

    public ScrollFlinger(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.scroller = new OverScroller(recyclerView.getContext(), this.interpolator);
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // consumed, preScrollConsumed and nestedConsumed all refer to the same y0 array, so each
        // call that writes into it is read back through consumed.
        int[] consumed = recyclerView.y0;
        // With no r, the queued frame and the scroller are both stopped and nothing is scrolled.
        if (recyclerView.r == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        this.rerunPending = false;
        this.animationRunning = true;
        recyclerView.p();
        OverScroller overScroller = this.scroller;
        // computeScrollOffset returns false once the animation has ended, which skips all frame
        // work and goes straight to the final bookkeeping.
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            // Per-frame delta: a lastFlingY of 120 with currY at 150 gives dy = 30.
            int dx = currX - this.lastFlingX;
            int dy = currY - this.lastFlingY;
            this.lastFlingX = currX;
            this.lastFlingY = currY;
            int unconsumedX = RecyclerView.o(dx, recyclerView.N, recyclerView.P, recyclerView.getWidth());
            int unconsumedY = RecyclerView.o(dy, recyclerView.O, recyclerView.Q, recyclerView.getHeight());
            int[] preScrollConsumed = recyclerView.y0;
            preScrollConsumed[0] = 0;
            preScrollConsumed[1] = 0;
            // When v returns true, the amounts it wrote into y0 are taken off before the view
            // scrolls itself.
            if (recyclerView.v(unconsumedX, unconsumedY, 1, preScrollConsumed, (int[]) null)) {
                unconsumedX -= consumed[0];
                unconsumedY -= consumed[1];
            }
            // Overscroll mode 2 is View.OVER_SCROLL_NEVER, for which this step is skipped.
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.n(unconsumedX, unconsumedY);
            }
            int consumedX = 0;
            int consumedY = 0;
            if (recyclerView.q != null) {
                consumed[0] = 0;
                consumed[1] = 0;
                recyclerView.m0(unconsumedX, unconsumedY, consumed);
                int stepX = consumed[0];
                int stepY = consumed[1];
                int remainingX = unconsumedX - stepX;
                int remainingY = unconsumedY - stepY;
                TargetScroller smoothScroller = recyclerView.r.e_2;
                // Only a smooth scroller that is running and past its first run is told this
                // frame's step.
                if (!(smoothScroller == null || smoothScroller.pendingInitialRun || !smoothScroller.running)) {
                    int itemCount = recyclerView.m0.b();
                    if (itemCount == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= itemCount) {
                        smoothScroller.targetPosition = itemCount - 1;
                        smoothScroller.onAnimation(stepX, stepY);
                    } else {
                        smoothScroller.onAnimation(stepX, stepY);
                    }
                }
                // Whatever m0 did not consume stays unconsumed for the following nested-scroll
                // call.
                unconsumedX = remainingX;
                consumedY = stepY;
                consumedX = stepX;
                unconsumedY = remainingY;
            }
            if (!recyclerView.u.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] nestedConsumed = recyclerView.y0;
            nestedConsumed[0] = 0;
            nestedConsumed[1] = 0;
            recyclerView.w(consumedX, consumedY, unconsumedX, unconsumedY, (int[]) null, 1, nestedConsumed);
            // Leftover is the distance that neither this view nor the nested-scroll call took,
            // which happens when an edge is reached.
            int leftoverX = unconsumedX - consumed[0];
            int leftoverY = unconsumedY - consumed[1];
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.x(consumedX, consumedY);
            }
            if (!RecyclerView.d(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean finishedX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean finishedY = overScroller.getCurrY() == overScroller.getFinalY();
            // Done when the scroller has finished, or when each axis has either reached its final
            // position or has leftover; a vertical fling that leaves 12px at the edge ends because
            // X is already at its final 0.
            boolean doneScrolling = overScroller.isFinished() || ((finishedX || leftoverX != 0) && (finishedY || leftoverY != 0));
            TargetScroller activeScroller = recyclerView.r.e_2;
            // A smooth scroller still waiting for its first run keeps frames coming even after the
            // fling itself is done.
            if ((activeScroller != null && activeScroller.pendingInitialRun) || !doneScrolling) {
                postAnimation();
                androidx.recyclerview.widget.a prefetchWorker = recyclerView.k0;
                if (prefetchWorker != null) {
                    prefetchWorker.a(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    int currVelocity = (int) overScroller.getCurrVelocity();
                    // The frame's speed takes the sign of the leftover on each axis, so -14
                    // leftover with speed 900 gives -900, and no leftover gives 0.
                    int velocityX = leftoverX < 0 ? -currVelocity : leftoverX > 0 ? currVelocity : 0;
                    int velocityY = leftoverY < 0 ? -currVelocity : leftoverY > 0 ? currVelocity : 0;
                    // Each branch passes the positive magnitude to onAbsorb, and only when that
                    // member reports isFinished.
                    if (velocityX < 0) {
                        recyclerView.z();
                        if (recyclerView.N.isFinished()) {
                            recyclerView.N.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.A();
                        if (recyclerView.P.isFinished()) {
                            recyclerView.P.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        recyclerView.B();
                        if (recyclerView.O.isFinished()) {
                            recyclerView.O.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        recyclerView.y();
                        if (recyclerView.Q.isFinished()) {
                            recyclerView.Q.onAbsorb(velocityY);
                        }
                    }
                    if (!(velocityX == 0 && velocityY == 0)) {
                        WeakHashMap viewMap = ViewCompatCache.viewMap;
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                // When L0 is set, the registry is cleared by filling its array with -1 and setting
                // count to 0.
                if (RecyclerView.L0) {
                    PrefetchRegistry registry = recyclerView.l0;
                    int[] prefetchArray = registry.prefetchArray;
                    if (prefetchArray != null) {
                        Arrays.fill(prefetchArray, -1);
                    }
                    registry.count = 0;
                }
            }
        }
        // Runs even when computeScrollOffset returned false, so a pending smooth scroller still
        // gets its first call.
        TargetScroller pendingScroller = recyclerView.r.e_2;
        if (pendingScroller != null && pendingScroller.pendingInitialRun) {
            pendingScroller.onAnimation(0, 0);
        }
        this.animationRunning = false;
        // A postAnimation made during this run was deferred; the frame is reposted here and the
        // scroll state stays as it is.
        if (this.rerunPending) {
            recyclerView.removeCallbacks(this);
            WeakHashMap viewMap = ViewCompatCache.viewMap;
            recyclerView.postOnAnimation(this);
            return;
        }
        // Reached only when no rerun is pending: state 0 is RecyclerView.SCROLL_STATE_IDLE,
        // followed by w0(1).
        recyclerView.setScrollState(0);
        recyclerView.w0(1);
    }

    /**
     * Enters the settling state (2) and starts an unbounded fling from (0,0), so the scroller's
     * positions are pure offsets and the first frame's delta equals its position.
     */
    public final void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setScrollState(2);
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        Interpolator current = this.interpolator;
        Interpolator quintic = RecyclerView.N0;
        // Always flings with N0, rebuilding the scroller only when a different interpolator was
        // set by smoothScrollBy.
        if (current != quintic) {
            this.interpolator = quintic;
            this.scroller = new OverScroller(recyclerView.getContext(), quintic);
        }
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postAnimation();
    }

    /**
     * During run this only sets rerunPending; otherwise it removes any queued callback before
     * posting, so one frame is queued at most.
     */
    public final void postAnimation() {
        if (this.animationRunning) {
            this.rerunPending = true;
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.removeCallbacks(this);
        WeakHashMap viewMap = ViewCompatCache.viewMap;
        recyclerView.postOnAnimation(this);
    }

    /**
     * Scrolls by dx and dy over duration milliseconds; Integer.MIN_VALUE means the duration is
     * derived from the distance, and a null interpolator means N0.
     */
    public final void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
        float distance;
        RecyclerView recyclerView = this.recyclerView;
        if (duration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            // Ties go to the vertical axis, which uses the height as the reference size.
            boolean horizontal = absDx > absDy;
            int width = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
            if (horizontal) {
                distance = (float) absDx;
            } else {
                distance = (float) absDy;
            }
            // Duration is (distance / size + 1) * 300 capped at 2000: scrolling 540px of a 1080px
            // height gives 450 ms, while 7000px of 1000px gives 2400, which becomes 2000.
            duration = Math.min((int) (((distance / ((float) width)) + 1.0f) * 300.0f), 2000);
        }
        if (interpolator == null) {
            interpolator = RecyclerView.N0;
        }
        // A new interpolator needs a new OverScroller; the same one keeps the existing scroller.
        if (this.interpolator != interpolator) {
            this.interpolator = interpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), interpolator);
        }
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        recyclerView.setScrollState(2);
        // Starts from (0,0) so each frame's delta is measured from the reset lastFling values.
        this.scroller.startScroll(0, 0, dx, dy, duration);
        postAnimation();
    }
}
