/* Stand-in for datatransport's SchemaManager (the event store's database: its name, context and schema version), as SubtitleHolder's library part names it. */
package unnamed;

import android.content.Context;

public final class EventSchemaManager {
    public static int schemaVersion = 5;
    public final String name;
    public final Context context;
    public final int version;

    public EventSchemaManager(String name, Context context, int version) {
        this.name = name;
        this.context = context;
        this.version = version;
    }
}
