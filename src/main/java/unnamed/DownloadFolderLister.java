package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/** The folders a kind of download ("Movies", "Series") may lie in. */
public final class DownloadFolderLister {

    private DownloadFolderLister() {
    }

    public static ArrayList<File> getDownloadFolders(Context context, String kind) {
        ArrayList<File> folders = new ArrayList<>();
        folders.add(DownloadFolders.getFolder(context, kind));
        return folders;
    }
}
