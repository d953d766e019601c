package unnamed;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;

/**
 * Several small holders share this name: the IKEv2 tunnel state (getInstance, isConnected,
 * connectedProfileName), the live screen's EPG-source callback (activity), and a committed
 * content item (content Uri, description, flags, link Uri).
 */
public final class ActivityRef {

    public static ActivityRef instance;

    /** The activity the EPG-source result goes back to. */
    public Activity activity;
    /** The IKEv2 profile whose tunnel is up, or null. */
    public String connectedProfileName;

    public Uri contentUri;
    public ClipDescription description;
    public int flags;
    public Uri linkUri;
    /** Library part (Tink's KeysetHandle): the keyset held. */
    public KeysetProto keyset;

    public ActivityRef(Activity activity) {
        this.activity = activity;
    }

    public ActivityRef(Uri contentUri, ClipDescription description, int flags, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.flags = flags;
        this.linkUri = linkUri;
    }

    private ActivityRef() {
    }

    /** The process's IKEv2 tunnel state. */
    public static synchronized ActivityRef getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityRef();
        }
        return instance;
    }

    /** True while an IKEv2 tunnel is up. */
    public static boolean isConnected() {
        return instance != null && instance.connectedProfileName != null;
    }

    /** True while an IKEv2 tunnel is up (the OpenVPN screen asks before starting a second tunnel). */
    public static boolean isIkev2Available() {
        return isConnected();
    }

    /** Library part (Tink's KeysetHandle): a handle on the given keyset. */
    public static ActivityRef fromKeyset(KeysetProto keyset) {
        ActivityRef handle = new ActivityRef((Activity) null);
        handle.keyset = keyset;
        return handle;
    }
}
