/* Stand-in for Glide 3's ImageVideoWrapper (a stream or a file descriptor to decode), as FragmentDelegate's library part makes it. */
package unnamed;

import java.io.InputStream;

public final class SourceWrapper {
    public final InputStream stream;
    public final Object fileDescriptor;

    public SourceWrapper(InputStream stream, Object fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
