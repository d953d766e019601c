package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.Locale;

/** Where a downloaded movie or episode is written: kind folder, then category (and series, season) folders, then a clean file name. */
public final class DownloadPaths {

    private DownloadPaths() {
    }

    /** The extension without dot, lower case; "mp4" when none is given. */
    public static String normalizeExtension(String extension) {
        if (extension == null) {
            return "mp4";
        }
        String ext = extension.trim().toLowerCase(Locale.ROOT);
        while (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        return ext.isEmpty() ? "mp4" : ext;
    }

    /** The folder {@code <root>/<kind>/<folder>/…}, each name cleaned for the file system; created when missing. */
    public static File buildDirectory(Context context, String kind, String extension, String... folders) {
        File dir = DownloadFolders.getFolder(context, kind);
        for (String folder : folders) {
            String clean = cleanName(folder);
            if (!clean.isEmpty()) {
                dir = new File(dir, clean);
            }
        }
        dir.mkdirs();
        return dir;
    }

    /** The cleaned title, or the cleaned fallback when the title is empty. */
    public static String buildFileName(String title, String fallback) {
        String name = cleanName(title);
        return name.isEmpty() ? cleanName(fallback) : name;
    }

    /** The file {@code <dir>/<name>.<extension>}; the id names it when the name is empty. */
    public static File buildFile(File dir, String name, String extension, String id) {
        String base = name == null || name.isEmpty() ? cleanName(id) : name;
        return new File(dir, base + "." + normalizeExtension(extension));
    }

    /** True when the app may write to shared storage (always from Android 10, which uses the app's own folders). */
    public static boolean hasWritePermission(Context context) {
        return Build.VERSION.SDK_INT >= 29 || context.checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private static String cleanName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }
}
