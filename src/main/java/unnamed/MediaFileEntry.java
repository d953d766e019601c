package unnamed;

import java.io.File;

/** One downloaded video file: the file, its path, its name without extension and its size. */
public final class MediaFileEntry {

    public final File file;
    public final String path;
    public final String baseName;
    public final long sizeBytes;

    public MediaFileEntry(File file) {
        this.file = file;
        this.path = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.baseName = dot > 0 ? name.substring(0, dot) : name;
        this.sizeBytes = file.length();
    }
}
