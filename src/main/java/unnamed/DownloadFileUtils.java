package unnamed;

import java.io.File;
import java.util.List;

/** File helpers of the downloads screens. */
public final class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    public static String toAbsolutePath(String path) {
        return new File(path).getAbsolutePath();
    }

    /**
     * Deletes the file, then its parent folders that are left empty, up to (not including) the
     * download folder it lies in. True when the file is gone.
     */
    public static boolean deleteFileAndEmptyParents(String path, List roots) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        while (parent != null && !roots.contains(parent) && parent.delete()) {
            parent = parent.getParentFile();
        }
        return true;
    }
}
