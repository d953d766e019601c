package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The EPG programme database: one row per programme (src, ch, start, stop, title, desc) of every guide source. */
public final class EpgDatabase extends SQLiteOpenHelper {

    public static EpgDatabase instance;

    private EpgDatabase(Context context) {
        super(context, "epg.db", null, 1);
    }

    public static synchronized EpgDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EpgDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS programme (src TEXT, ch TEXT, start_ms INTEGER, stop_ms INTEGER, start TEXT, stop TEXT, title TEXT, desc TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS programme_src_ch ON programme (src, ch)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** True when the database holds at least one programme of the source. */
    public boolean hasSource(String sourceId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM programme WHERE src=? LIMIT 1", new String[]{sourceId})) {
            return cursor.moveToFirst();
        }
    }
}
