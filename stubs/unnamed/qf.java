/* Stand-in for datatransport's EventInternal (AutoValue) under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import java.util.HashMap;

public final class qf {
    public final String transportName;
    public final Integer code;
    public final ue0 encodedPayload;
    public final Long eventMillis;
    public final Long uptimeMillis;
    public final HashMap<String, String> autoMetadata;

    public qf(String transportName, Integer code, ue0 encodedPayload, Long eventMillis, Long uptimeMillis, HashMap<String, String> autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    /** A builder holding this event's values, to add metadata to. */
    public VpnDaoImpl toBuilder() {
        VpnDaoImpl builder = new VpnDaoImpl(0);
        builder.database = transportName;
        builder.clearAdapter = code;
        builder.insertAdapter = encodedPayload;
        builder.deleteAdapter = eventMillis;
        builder.updateAdapter = uptimeMillis;
        builder.removeAdapter = new HashMap<>(autoMetadata);
        return builder;
    }
}
