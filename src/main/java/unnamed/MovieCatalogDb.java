package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.evlalin.player.GetterSetter.FilterItem;
import com.evlalin.player.GetterSetter.MovieQuery;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * SQLite cache for the movie catalogue (table movie_streams), giving indexed
 * lookups, filtering, sorting and counting without loading the whole list.
 */
public final class MovieCatalogDb extends SQLiteOpenHelper {

    private static final String DB_NAME    = "movie_catalog.db";
    private static final int    DB_VERSION = 3;
    private static final String TABLE      = "movie_streams";
    private static final String TAG        = "MovieCatalogDb";

    public static volatile MovieCatalogDb sInstance;

    public static MovieCatalogDb getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (MovieCatalogDb.class) {
                if (sInstance == null) {
                    // The application context is kept so the singleton never holds an Activity.
                    // The volatile field and the second null check under the lock make sure only
                    // one helper is created.
                    sInstance = new MovieCatalogDb(ctx.getApplicationContext(), DB_NAME, null, DB_VERSION);
                }
            }
        }
        return sInstance;
    }

    public MovieCatalogDb(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PRIMARY KEY (stream_id, category_id): the same movie may appear under
        // several categories, so one row is kept per stream x category combo.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "stream_id INTEGER NOT NULL, "
                + "num INTEGER, "
                + "name TEXT COLLATE NOCASE, "
                + "stream_type TEXT, "
                + "stream_icon TEXT, "
                + "rating TEXT, "
                + "rating_5based TEXT, "
                + "genre TEXT, "
                + "actors TEXT, "
                + "added TEXT, "
                + "category_id INTEGER, "
                + "container_extension TEXT, "
                + "custom_sid INTEGER, "
                + "direct_source TEXT, "
                + "api_order INTEGER, "
                + "PRIMARY KEY (stream_id, category_id))");
        db.execSQL("CREATE INDEX idx_ms_cat ON " + TABLE + "(category_id)");
        db.execSQL("CREATE INDEX idx_ms_stream ON " + TABLE + "(stream_id)");
        // The NOCASE index matches the A-Z and Z-A ORDER BY in getStreamsPage, so name sorting can
        // use it.
        db.execSQL("CREATE INDEX idx_ms_name ON " + TABLE + "(name COLLATE NOCASE)");
        db.execSQL("CREATE INDEX idx_ms_added ON " + TABLE + "(added DESC, stream_id DESC)");
        // Index for ordering by the provider's listing position within a category.
        db.execSQL("CREATE INDEX idx_ms_apiorder ON " + TABLE + "(category_id, api_order)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // v2 adds api_order so the default order can follow the provider's listing.
        if (oldVersion < 2) {
            try {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN api_order INTEGER");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_ms_apiorder ON " + TABLE
                        + "(category_id, api_order)");
            } catch (Exception e) {
                // The column could not be added - rebuild the table from scratch.
                Log.w(TAG, "onUpgrade add api_order failed, rebuilding table: " + e.getMessage());
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        }
        // v3: PRIMARY KEY is (stream_id, category_id). The table is rebuilt from
        // scratch, so the catalogue has to be imported again.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
            Log.w(TAG, "onUpgrade v3: table rebuilt with composite key, catalogue must re-import");
        }
    }

    // =====================================================================
    //  IMPORT
    // =====================================================================

    /**
     * Replace the whole catalogue with the given JSON array, streaming it
     * (android.util.JsonReader) and inserting in batches inside transactions so
     * the full list is never held in memory. Call off the main thread.
     */
    public void importFromJson(String json) {
        if (json == null || json.isEmpty()) return;
        SQLiteDatabase db = getWritableDatabase();
        JsonReader reader = null;
        db.beginTransaction();
        try {
            // Every row is removed inside the same transaction as the inserts, so an import that
            // stops early leaves the previous catalogue in place.
            db.execSQL("DELETE FROM " + TABLE);
            reader = new JsonReader(new StringReader(json));
            // Rows are written in batches inside that one transaction, so a list of 45,000 items
            // is written in three batches of 20000, 20000 and 5000 rows.
            final int BATCH = 20000;
            ArrayList<MovieStreamsGetterSetter> buffer = new ArrayList<>(BATCH);
            int order = 0; // position within the provider's listing for this import
            reader.beginArray();
            while (reader.hasNext()) {
                MovieStreamsGetterSetter m = parseStream(reader);
                if (m == null) continue;
                m.setApiOrder(order++); // captured BEFORE batching so order survives flushes
                buffer.add(m);
                if (buffer.size() >= BATCH) {
                    insertStreams(db, buffer);
                    buffer.clear();
                }
            }
            reader.endArray();
            if (!buffer.isEmpty()) insertStreams(db, buffer);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "importFromJson error: " + e.getMessage());
        } finally {
            db.endTransaction();
            if (reader != null) try { reader.close(); } catch (Exception ignore) {}
        }
    }

    public void insertBatch(ArrayList<MovieStreamsGetterSetter> rows) {
        if (rows.isEmpty()) return;
        // Opens its own transaction, so pass this only rows that are not already inside another
        // transaction. For that case call insertStreams directly.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            insertStreams(db, rows);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The caller owns the transaction. Null entries in rows are skipped.
     */
    public static void insertStreams(SQLiteDatabase db,
                                     ArrayList<MovieStreamsGetterSetter> rows) {
        if (rows.isEmpty()) return;
        // INSERT OR REPLACE on the (stream_id, category_id) key: if the feed lists the same movie
        // twice in one category, the later entry wins, along with its later api_order.
        SQLiteStatement st = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE + " (stream_id,num,name,stream_type,stream_icon,rating,"
                + "rating_5based,genre,actors,added,category_id,container_extension,custom_sid,direct_source,"
                + "api_order) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
        for (MovieStreamsGetterSetter m : rows) {
            if (m == null) continue;
            // The statement is reused for every row; clearing bindings stops any value from one
            // row carrying into the next.
            st.clearBindings();
            st.bindLong(1, m.getStream_id());
            st.bindLong(2, m.getNum());
            if (m.getName() == null) st.bindNull(3); else st.bindString(3, m.getName());
            if (m.getStream_type() == null) st.bindNull(4); else st.bindString(4, m.getStream_type());
            if (m.getStream_icon() == null) st.bindNull(5); else st.bindString(5, m.getStream_icon());
            if (m.getRating() == null) st.bindNull(6); else st.bindString(6, m.getRating());
            if (m.getRating_5based() == null) st.bindNull(7); else st.bindString(7, m.getRating_5based());
            if (m.getGenre() == null) st.bindNull(8); else st.bindString(8, m.getGenre());
            if (m.getActors() == null) st.bindNull(9); else st.bindString(9, m.getActors());
            if (m.getAdded() == null) st.bindNull(10); else st.bindString(10, m.getAdded());
            st.bindLong(11, m.getCategory_id());
            if (m.getContainer_extension() == null) st.bindNull(12); else st.bindString(12, m.getContainer_extension());
            st.bindLong(13, m.getCustom_sid());
            if (m.getDirect_source() == null) st.bindNull(14); else st.bindString(14, m.getDirect_source());
            st.bindLong(15, m.getApiOrder()); // provider's listing position (0-based)
            st.executeInsert();
        }
        } finally {
            st.close();
        }
    }

    // ---- streaming JSON parsing -----------------------------------------

    public static MovieStreamsGetterSetter parseStream(JsonReader r) throws IOException {
        int num = 0, streamId = 0, customSid = 0;
        String name = "", streamType = "", streamIcon = "", rating = "", rating5 = "";
        String genre = "", actors = "", added = "", ext = "", directSource = "";
        String categoryIdRaw = null;
        r.beginObject();
        while (r.hasNext()) {
            String key = r.nextName();
            // Read the value as a string whatever its JSON type; numeric fields
            // are coerced via parseIntSafe().
            String raw; // string view of the current value
            switch (r.peek()) {
                case NULL:
                    r.nextNull();
                    raw = "";
                    break;
                case BOOLEAN:
                    raw = String.valueOf(r.nextBoolean());
                    break;
                case BEGIN_ARRAY:
                case BEGIN_OBJECT:
                    // A container can't be turned into a scalar - skip it.
                    r.skipValue();
                    raw = "";
                    break;
                case NUMBER:
                default:
                    // nextString also accepts numbers and keeps their literal text, so "rating":
                    // 4.5 is stored as "4.5".
                    raw = r.nextString();
                    break;
            }
            switch (key) {
                case "num": num = parseIntSafe(raw); break;
                case "name": name = raw; break;
                case "stream_type": streamType = raw; break;
                case "stream_id": streamId = parseIntSafe(raw); break;
                case "stream_icon": streamIcon = raw; break;
                case "rating": rating = raw; break;
                case "rating_5based": rating5 = raw; break;
                case "genre": genre = raw; break;
                case "actors": actors = raw; break;
                case "added": added = raw; break;
                case "category_id": categoryIdRaw = raw; break;
                case "container_extension": ext = raw; break;
                case "custom_sid": customSid = parseIntSafe(raw); break;
                case "direct_source": directSource = raw; break;
                default: // unknown field - its value was already consumed above
            }
        }
        r.endObject();
        // Skip items with no usable category (JSON null, missing, empty or "null").
        if (categoryIdRaw == null || categoryIdRaw.isEmpty() || categoryIdRaw.equals("null")) return null;
        int categoryId = parseIntSafe(categoryIdRaw);
        // Apostrophes are removed from names, e.g. "Ocean's Eleven" is stored as "Oceans Eleven",
        // so searches must match the stripped form.
        if (name.contains("'")) name = name.replaceAll("'", "");
        return new MovieStreamsGetterSetter(num, name, genre, actors,
                streamType, streamId, streamIcon, rating, rating5, added,
                categoryId, ext, customSid, directSource);
    }

    /** Safe int parse: null / "" / "null" -> 0, fractional -> truncated, garbage -> 0. */
    public static int parseIntSafe(String s) {
        if (s == null) return 0;
        s = s.trim();
        if (s.isEmpty()) return 0;
        try { return Integer.parseInt(s); } catch (Exception ignore) {}
        // Integer.parseInt rejects decimals and values past int range, so the double path catches
        // them: "12.9" gives 12, "-3.7" gives -3, "3000000000" saturates to 2147483647, and "NaN"
        // gives 0.
        try { return (int) Double.parseDouble(s); } catch (Exception ignore) {}
        return 0;
    }

    // =====================================================================
    //  QUERY
    // =====================================================================

    /** Per-category row count. Call off the main thread. */
    public HashMap<Integer, Integer> countByCategory() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<Integer, Integer> m = new HashMap<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT category_id, COUNT(*) FROM " + TABLE + " GROUP BY category_id", null);
            while (c.moveToNext()) m.put(c.getInt(0), c.getInt(1));
        } finally {
            if (c != null) c.close();
        }
        return m;
    }

    public int countDistinctStreams() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT COUNT(DISTINCT stream_id) FROM " + TABLE, null);
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            if (c != null) c.close();
        }
    }

    public int countStreams(MovieQuery q) {
        ArrayList<String> args = new ArrayList<>();
        String where = buildWhere(q, args);
        // Unfiltered ("All") browse shows each movie ONCE, so the total is the
        // distinct-movie count. Category browses keep one row per entry.
        boolean distinct = q.categoryId == -1;
        // Keep in step with getStreamsPage: "All" groups by stream_id there, so a movie in three
        // categories counts once here, not three times.
        String col = distinct ? "DISTINCT stream_id" : "*";
        String sql = "SELECT COUNT(" + col + ") FROM " + TABLE + " WHERE " + where;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args.toArray(new String[0]));
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            if (c != null) c.close();
        }
    }

    public ArrayList<MovieStreamsGetterSetter> getStreamsPage(MovieQuery q, int limit, int offset) {
        ArrayList<String> args = new ArrayList<>();
        String where = buildWhere(q, args);
        boolean hasAllCategory = q.categoryId == -1;
        // Unfiltered ("All") browse shows each movie once even though the
        // composite PK stores it once per category it belongs to: GROUP BY
        // stream_id keeps the row with the lowest api_order. Category browses
        // keep one row per entry.
        String projection = hasAllCategory
                ? "*, MIN(api_order) AS first_order"
                : "*";
        // stream_id ASC as the tie-breaker keeps sort/paging stable.
        StringBuilder sql = new StringBuilder("SELECT ").append(projection).append(" FROM ").append(TABLE).append(" WHERE ").append(where);
        // Must stay paired with the COUNT(DISTINCT stream_id) in countStreams so the total matches
        // the number of rows paging can return.
        if (hasAllCategory) sql.append(" GROUP BY stream_id");
        if ("A-Z".equals(q.sort)) {
            sql.append(" ORDER BY name COLLATE NOCASE ASC");
        } else if ("Z-A".equals(q.sort)) {
            sql.append(" ORDER BY name COLLATE NOCASE DESC");
        } else {
            // Use the provider's listing position. hasAllCategory orders by the
            // aggregate first_order; a single category orders by the raw column.
            String key = hasAllCategory ? "first_order" : "api_order";
            sql.append(" ORDER BY ").append(key).append(" ASC, stream_id ASC");
        }
        // limit and offset are appended as int text, not bound. In SQLite a negative LIMIT means
        // no limit.
        sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);

        SQLiteDatabase db = getReadableDatabase();
        // Capacity is only a hint, limited to 0..1024: a limit of 50000 reserves 1024 slots, and
        // -1 reserves 0.
        ArrayList<MovieStreamsGetterSetter> out = new ArrayList<>(Math.min(Math.max(limit, 0), 1024));
        Cursor c = null;
        try {
            c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
            readStreams(c, out);
        } finally {
            if (c != null) c.close();
        }
        return out;
    }

    public ArrayList<FilterItem> getFilterItems(int categoryId, String column) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT " + column + " FROM " + TABLE
                + (categoryId == -1
                   ? "" : " WHERE category_id=" + categoryId);
        // TreeMap keeps values sorted on insert -> no second pass needed.
        TreeMap<String, Integer> counts = new TreeMap<>();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                String raw = c.getString(0);
                if (TextUtils.isEmpty(raw)) continue;
                // Values are comma-separated lists: "Action, Drama" adds one to Action and one to
                // Drama. With -1 every row is scanned, so a movie stored under two categories
                // counts twice.
                String[] parts = raw.split(",");
                for (String p : parts) {
                    String v = p.trim();
                    if (v.isEmpty()) continue;
                    Integer n = counts.get(v);
                    counts.put(v, n == null ? 1 : n + 1);
                }
            }
        } finally {
            if (c != null) c.close();
        }
        ArrayList<FilterItem> list = new ArrayList<>(counts.size());
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            // FilterItem takes its count as a String.
            list.add(new FilterItem(e.getKey(), String.valueOf(e.getValue())));
        }
        return list;
    }

    /** Newest-added rows, one per stream_id (a movie may be in several
     *  categories), ordered by added DESC, at most 100. */
    public ArrayList<MovieStreamsGetterSetter> getRecentStreams() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<MovieStreamsGetterSetter> out = new ArrayList<>(100);
        // The order matches idx_ms_added. Each stream_id yields one row, but the query does not
        // say which category's row it is.
        String sql = "SELECT * FROM " + TABLE
                + " GROUP BY stream_id"
                + " ORDER BY added DESC, stream_id DESC LIMIT 100";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            readStreams(c, out);
        } finally {
            if (c != null) c.close();
        }
        return out;
    }

    /** A single stream by its numeric id (returns first match). */
    public MovieStreamsGetterSetter getStreamById(int streamId) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<MovieStreamsGetterSetter> out = new ArrayList<>(1);
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + TABLE + " WHERE stream_id=? LIMIT 1",
                    new String[]{String.valueOf(streamId)});
            readStreams(c, out);
        } finally {
            if (c != null) c.close();
        }
        // When a movie is in several categories, LIMIT 1 returns one of its rows and does not
        // specify which.
        return out.isEmpty() ? null : out.get(0);
    }

    // ---- shared row readers/builders ------------------------------------

    public static String buildWhere(MovieQuery q, ArrayList<String> args) {
        // "1=1" lets every later condition start with " AND ". Each value goes into args in the
        // same order its placeholder is appended; reordering the blocks would bind values to the
        // wrong "?".
        StringBuilder where = new StringBuilder("1=1");
        // -1 means "All". Locked categories are excluded only in that mode; an explicit category
        // is shown even when it is in lockedCategoryIds.
        if (q.categoryId != -1) {
            where.append(" AND category_id=?");
            args.add(String.valueOf(q.categoryId));
        } else if (q.lockedCategoryIds != null && !q.lockedCategoryIds.isEmpty()) {
            StringBuilder in = new StringBuilder();
            for (int i = 0; i < q.lockedCategoryIds.size(); i++) {
                if (i > 0) in.append(",");
                in.append("?");
                args.add(String.valueOf(q.lockedCategoryIds.get(i)));
            }
            where.append(" AND category_id NOT IN (").append(in).append(")");
        }
        if (!TextUtils.isEmpty(q.search)) {
            where.append(" AND name LIKE ? ESCAPE '\\'");
            args.add("%" + escapeLike(q.search) + "%");
        }
        if (!TextUtils.isEmpty(q.genre)) {
            where.append(" AND genre LIKE ? ESCAPE '\\'");
            args.add("%" + escapeLike(q.genre) + "%");
        }
        if (!TextUtils.isEmpty(q.actor)) {
            where.append(" AND actors LIKE ? ESCAPE '\\'");
            args.add("%" + escapeLike(q.actor) + "%");
        }
        return where.toString();
    }

    /**
     * Only the columns listed here are read, so extra columns in the result, such as first_order,
     * are ignored. Columns that are NULL in the table come back as null strings.
     */
    public static void readStreams(Cursor c, ArrayList<MovieStreamsGetterSetter> out) {
        int iNum = c.getColumnIndexOrThrow("num");
        int iName = c.getColumnIndexOrThrow("name");
        int iType = c.getColumnIndexOrThrow("stream_type");
        int iSid = c.getColumnIndexOrThrow("stream_id");
        int iIcon = c.getColumnIndexOrThrow("stream_icon");
        int iRating = c.getColumnIndexOrThrow("rating");
        int iRating5 = c.getColumnIndexOrThrow("rating_5based");
        int iGenre = c.getColumnIndexOrThrow("genre");
        int iActors = c.getColumnIndexOrThrow("actors");
        int iAdded = c.getColumnIndexOrThrow("added");
        int iCat = c.getColumnIndexOrThrow("category_id");
        int iExt = c.getColumnIndexOrThrow("container_extension");
        int iSid2 = c.getColumnIndexOrThrow("custom_sid");
        int iDir = c.getColumnIndexOrThrow("direct_source");
        while (c.moveToNext()) {
            out.add(new MovieStreamsGetterSetter(
                    c.getInt(iNum), c.getString(iName), c.getString(iGenre),
                    c.getString(iActors), c.getString(iType), c.getInt(iSid),
                    c.getString(iIcon), c.getString(iRating), c.getString(iRating5),
                    c.getString(iAdded), c.getInt(iCat), c.getString(iExt),
                    c.getInt(iSid2), c.getString(iDir)));
        }
    }

    public static String escapeLike(String s) {
        // The backslash is doubled first so the escapes added for % and _ are not themselves
        // doubled. Example: "50%_off" becomes "50\%\_off".
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
