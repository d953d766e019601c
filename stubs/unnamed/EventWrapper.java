/* Stand-in for profileinstaller's DeviceProfileWriter (the holder of the diagnostics callback its results go to). */
package unnamed;

public class EventWrapper {

    /** The ProfileInstaller.DiagnosticsCallback that receives the results. */
    public Object delegate;
}
