package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a downloaded XMLTV guide programme by programme (CallbackRouter.ingestEpgFile). */
public final class EpgParser {

    /** The guide file, buffered for the parser. */
    public static FilterInputStream open(File file) throws IOException {
        return new BufferedInputStream(new FileInputStream(file), 65536);
    }

    /**
     * Hands each {@code <programme>} (channel id, start, stop, its first title and desc) to the sink
     * when the sink allows it; stops when the sink's insertRow returns false.
     */
    public static void parse(InputStream in, ItemEventListener sink) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        String channel = null, start = "", stop = "", title = null, desc = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("programme")) {
                channel = parser.getAttributeValue(null, "channel");
                start = textOf(parser.getAttributeValue(null, "start"));
                stop = textOf(parser.getAttributeValue(null, "stop"));
                title = null;
                desc = null;
            } else if (event == XmlPullParser.START_TAG && channel != null && title == null && parser.getName().equals("title")) {
                title = parser.nextText();
            } else if (event == XmlPullParser.START_TAG && channel != null && desc == null && parser.getName().equals("desc")) {
                desc = parser.nextText();
            } else if (event == XmlPullParser.END_TAG && channel != null && parser.getName().equals("programme")) {
                if (sink.isAllowed(channel, start) && !sink.insertRow(channel, start, stop, textOf(title), textOf(desc))) {
                    return;
                }
                channel = null;
            }
        }
    }

    private static String textOf(String text) {
        return text == null ? "" : text;
    }
}
