/* Stand-in for appcompat's ActivityRecreator.LifecycleCheckCallbacks (watches an activity being recreated). */
package unnamed;

import android.app.Application;

public abstract class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object recreatingToken;
}
