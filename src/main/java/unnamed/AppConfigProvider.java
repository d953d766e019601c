package unnamed;

import android.content.Context;

/** Hands out the one AppConfig of the process, under each name the callers use. */
public final class AppConfigProvider {

    public AppConfig config;

    public final synchronized AppConfig get(Context context) {
        if (config == null) {
            config = new AppConfig(context.getApplicationContext());
        }
        return config;
    }

    /** Makes sure the configuration is read (callers that only need it loaded). */
    public final AppConfig init(Context context) {
        return get(context);
    }

    public final AppConfig getInstance(Context context) {
        return get(context);
    }

    public final AppConfig getConfig(Context context) {
        return get(context);
    }

    public final AppConfig forContext(Context context) {
        return get(context);
    }

    public final AppConfig getAppConfig(Context context) {
        return get(context);
    }
}
