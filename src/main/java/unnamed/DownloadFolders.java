package unnamed;

import android.content.Context;

import com.evlalin.player.R;

import java.io.File;

/** The folders the app's downloads go to: one per kind ("Movies", "Series") under the app's download root. */
public final class DownloadFolders {

    private DownloadFolders() {
    }

    /**
     * The app's download root: a folder named after the app (the downloads checks find the app's
     * own downloads by that name in their paths) in its external files folder, or its internal
     * one when there is no external storage.
     */
    public static File getRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), context.getString(R.string.app_name));
    }

    /** The folder of one kind of download, e.g. "Movies"; it may not exist yet. */
    public static File getFolder(Context context, String kind) {
        return new File(getRoot(context), kind);
    }
}
