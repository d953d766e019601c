package com.evlalin.player.GetterSetter;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * An XMLTV guide document ({@code <tv>}) as read by Simple XML: its {@code <programme>} elements. The root is
 * not strict, so the {@code <channel>} elements and anything else the document holds are skipped.
 */
@Root(name = "tv", strict = false)
public class XMLTVCallback {

    @ElementList(entry = "programme", inline = true, required = false)
    public List<XMLTVProgrammePojo> programmes;
}
