/*
 * Callable around a FirebaseRemoteConfig whose mode picks the work done in call(): 0 passes the
 * config to the static FirebaseRemoteConfig.i, and any other mode returns config.getInfo().
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class ConfigCallable
    implements Callable {
    public final int mode;
    public final FirebaseRemoteConfig config;
    
    public ConfigCallable(FirebaseRemoteConfig config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: return FirebaseRemoteConfig.i(this.config);
            default: return this.config.getInfo();
        }
    }
}
