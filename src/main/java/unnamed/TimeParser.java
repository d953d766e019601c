package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads an XMLTV programme time ("yyyyMMddHHmmss Z", e.g. "20240101183000 +0100"). */
public final class TimeParser {

    /** The time in milliseconds, or -1 when the text is not such a time. */
    public static long parseTimestamp(String text) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(text.trim()).getTime();
        } catch (Exception e) {
            return -1L;
        }
    }
}
