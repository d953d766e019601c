package unnamed;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/** The storage permissions asked before the live recording dialog: a rationale lets the request go on; the dialog opens whatever the answer. */
public final class ActivityPermissionListener implements MultiplePermissionsListener {

    public final ChannelLiveActivity activity;
    public final int kind;

    public ActivityPermissionListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
