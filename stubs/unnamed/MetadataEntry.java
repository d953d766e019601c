/* Stand-in for Google datatransport's SQLiteEventStore.Metadata (one name and value stored with an event), as CallbackRouter's library part names it. */
package unnamed;

public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
