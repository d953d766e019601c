package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Lists the finished video files under a download folder. */
public final class FileListUtils {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "avi", "ts", "m4v", "mov", "webm", "flv", "wmv", "mpg", "mpeg", "3gp"));

    private FileListUtils() {
    }

    /** The video files under the Movies folder, newest first, leaving out the paths in {@code skip} (downloads still running). */
    public static ArrayList listMovieFiles(File folder, HashSet skip) {
        return listVideos(folder, skip);
    }

    /** The video files under the Series folder, by path, leaving out the paths in {@code skip}. */
    public static ArrayList listSeriesFiles(File folder, HashSet skip) {
        ArrayList<MediaFileEntry> entries = listVideos(folder, skip);
        Collections.sort(entries, (a, b) -> a.path.compareToIgnoreCase(b.path));
        return entries;
    }

    private static ArrayList<MediaFileEntry> listVideos(File folder, Set skip) {
        ArrayList<MediaFileEntry> entries = new ArrayList<>();
        collect(folder, skip, entries);
        Collections.sort(entries, (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified()));
        return entries;
    }

    private static void collect(File folder, Set skip, List<MediaFileEntry> out) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, skip, out);
            } else if (isVideo(child) && (skip == null || !skip.contains(child.getAbsolutePath()))) {
                out.add(new MediaFileEntry(child));
            }
        }
    }

    private static boolean isVideo(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
