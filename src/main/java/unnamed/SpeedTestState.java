package unnamed;

/** What the speed test's UI steps share: the SpeetTestActivity, its DecimalFormat and the needle's RotateAnimation. */
public final class SpeedTestState {
    public Object activity;
    public Object decimalFormat;
    public Object animation;
}
