package unnamed;

/** The speeds a speed test step shows (SpeedTestRunnable, SpeedTextUpdater). */
public final class SpeedTestResult {
    public double currentSpeed;
    public double finalSpeed;
    public double downloadSpeed;
    public double uploadSpeed;
}
