package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * Where an EPG file's programmes go while it is read (FeatureAdapter.insertRow): the prepared insert
 * into the programme table, the source's id, the time range kept (epoch ms) and the count of rows
 * stored.
 */
public final class EpgConsumer {

    public final SQLiteStatement statement;
    public final String sourceId;
    public final long rangeStart;
    public final long rangeEnd;
    public final int[] counter = new int[1];

    public EpgConsumer(SQLiteStatement statement, String sourceId, long rangeStart, long rangeEnd) {
        this.statement = statement;
        this.sourceId = sourceId;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
