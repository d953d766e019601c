package com.evlalin.player.GetterSetter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.util.List;

/**
 * One {@code <programme start=".." stop=".." channel="..">} of an XMLTV guide, with its {@code <title>} and
 * {@code <desc>}. start and stop keep the XMLTV text ("yyyyMMddHHmmss Z"); channel is the guide channel id.
 * A programme may carry a title and a desc per language: title and desc are the first of each. Other child
 * elements (category, icon, episode-num, …) are skipped.
 */
@Root(name = "programme", strict = false)
public class XMLTVProgrammePojo {

    @Attribute(name = "start", required = false)
    public String start;

    @Attribute(name = "stop", required = false)
    public String stop;

    @Attribute(name = "channel", required = false)
    public String channel;

    @ElementList(entry = "title", inline = true, required = false)
    private List<String> titles;

    @ElementList(entry = "desc", inline = true, required = false)
    private List<String> descs;

    public String title;
    public String desc;

    @Commit
    private void pickFirstLanguage() {
        title = titles == null || titles.isEmpty() ? null : titles.get(0);
        desc = descs == null || descs.isEmpty() ? null : descs.get(0);
    }
}
