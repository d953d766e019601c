/* Stand-in for Google datatransport's SQLiteEventStore (events and dropped-event counts on SQLite), as the library parts of PlayerCallbackHandler and CallbackRouter name it. */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.HashMap;

public class QueueSink implements ItemModel, MetricsStore {

    public Clock clock;
    public StoreConfig config;
    public SQLiteDatabase database;
    /** The app's namespace for the metrics. */
    public InstanceProvider namespaceSupplier;
    /** The encoding a stored event without one is read with. */
    public static PayloadEncoding defaultEncoding = new PayloadEncoding("proto");

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Adds count to the dropped events of one log source for one reason. */
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        try {
            if (cursor.getCount() > 0) {
                getDatabase().execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[] {count, logSource, reason.getNumber()});
            } else {
                getDatabase().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                        new Object[] {logSource, reason.getNumber(), count});
            }
        } finally {
            cursor.close();
        }
    }

    /** Reads the cursor with the given step and closes it. */
    public static Object withCursor(Cursor cursor, DispatchAction step) {
        try {
            return step.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Up to limit stored events of one backend and priority, oldest first. */
    public ArrayList loadEvents(SQLiteDatabase db, ItemRef context, int limit) {
        ArrayList events = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name, e.code, e.timestamp_ms, e.uptime_ms FROM events e"
                + " JOIN transport_contexts c ON e.context_id = c._id WHERE c.backend_name = ? AND c.priority = ?"
                + " ORDER BY e._id LIMIT ?",
                new String[] {context.id, Integer.toString(context.priority.ordinal()), Integer.toString(limit)});
        try {
            while (cursor.moveToNext()) {
                Integer code = cursor.isNull(2) ? null : cursor.getInt(2);
                qf event = new qf(cursor.getString(1), code, new ue0(), cursor.getLong(3), cursor.getLong(4), new HashMap<>());
                events.add(new StoredEvent(cursor.getLong(0), context, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** The events' ids as an SQL list, e.g. "(4,9,12)". */
    public static String toIdList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object event : ids) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(((StoredEvent) event).id);
        }
        return sb.append(')').toString();
    }

    /** The row id of a backend's context (name and priority), or null when it has none yet. */
    public static Long findContextId(SQLiteDatabase db, ItemRef context) {
        Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, "backend_name = ? and priority = ?",
                new String[] {context.id, String.valueOf(PriorityMapping.toInt(context.priority))}, null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Runs the step on the database in one transaction. */
    public Object runInTransaction(StoreFunction step) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = step.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
