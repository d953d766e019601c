/*
 * Keeps one SQLite database for the player, copied on first use from a bundled asset, and stores
 * favorites, recently watched items, episodes, external players and saved logins in it. Every
 * method reaches the file through getWritableDatabase, directly or through getReadableDatabase.
 * That method opens the file in the app's databases folder, copying it from assets when it is
 * absent or cannot be opened. It then stamps the schema version and runs onOpen, which adds
 * columns and creates the users table. The opened handle is cached in mDatabase and shared by all
 * methods; several of them close it after use, and the next call reopens it. Favorite and history
 * rows are scoped by a source string, so each list returns only rows saved under the same source.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;
import android.widget.Toast;

import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.RecentUser;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extends SQLiteOpenHelper but overrides both get methods, so the base class's own create and
 * upgrade flow is not used and close does nothing.
 */
public final class LiveTvDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Mutable static name read once by the constructor; to use another file it must be set before
     * construction, and changing it later does not affect an existing helper.
     */
    public static String databaseName = "LPTV.db";

    /**
     * Cached handle that both get methods return while it is open; a method that calls close on it
     * forces the next get to reopen the file and rerun the version checks and onOpen.
     */
    public SQLiteDatabase mDatabase = null;
    /**
     * Set while a handle is being opened, so a get method called again from within onOpen or
     * onUpgrade throws instead of recursing.
     */
    public boolean mIsInitializing = false;

    public final Context mContext;
    public final String mName;
    /**
     * Schema version the file is stamped with; it must stay equal to the version passed to super
     * in the constructor.
     */
    public final int mNewVersion;
    /**
     * Asset path the database is copied from; copyDatabaseFromAssets also tries this path with
     * .zip and .gz appended.
     */
    public final String mAssetPath;
    /**
     * Folder the copy is written to and the writable handle is opened from, under the app's
     * private data directory.
     */
    public final String mDataDir;
    /**
     * Context used for Toast messages in the insert and list methods; it is the same object as
     * mContext.
     */
    public final Context mContextIU;

    public LiveTvDatabaseHelper(final Context context) {
        super(context, databaseName, null, 3);
        // The check comes after super because super must be the first statement, and it matters
        // only if databaseName was set to null before construction.
        if (databaseName == null) { throw new IllegalArgumentException("Database name cannot be null"); }
        mContext = context;
        mName = databaseName;
        mNewVersion = 3;
        mAssetPath = "databases/" + mName;
        mDataDir = context.getApplicationInfo().dataDir + "/databases";
        mContextIU = context;
    }

    /**
     * Adds a TEXT column, and existing rows read it as the empty string. Table and column are
     * concatenated rather than bound because SQL parameters cannot stand for identifiers, so
     * callers pass fixed names. Any error, such as the column already existing, is swallowed,
     * which makes repeated calls a no-op; onOpen relies on this because it runs on every open.
     */
    public static void addColumn(final SQLiteDatabase db, final String table, final String column) {
        try {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT DEFAULT ''");
        } catch (final Exception ignored) {
        }
    }

    /**
     * Opens the file read-write without any copy step and returns null instead of throwing when
     * SQLite cannot open it, so openOrCopyDatabase can take null as the signal to copy from
     * assets.
     */
    public final SQLiteDatabase openDatabaseFile() {
        final String path = mName;
        try { return SQLiteDatabase.openDatabase(mDataDir + "/" + path, null, SQLiteDatabase.OPEN_READWRITE); }
        catch (final SQLiteException e) { Log.w("r20", "could not open database " + path + " - " + e.getMessage()); }
        return null;
    }

    /**
     * Removes the movie favorite that matches both the stream id and the source. The handle comes
     * from getReadableDatabase, which returns the writable handle unless opening for write failed;
     * on the read-only fallback this DELETE would throw.
     */
    public final void deleteMovieFavorite(final int stream_id, final String direct_source) {
        final SQLiteDatabase db = getReadableDatabase();
        // The stream id is an int, so concatenating it cannot change the statement's shape, while
        // the source string is bound. String.format gets no arguments and returns the text as
        // built.
        db.execSQL(String.format("DELETE  FROM movie_favorites Where stream_id=" + stream_id + " AND direct_source=?"),
                new Object[]{String.valueOf(direct_source)});
    }

    /**
     * Series favorites keep the source in the director column, because insertSeriesFavorite writes
     * it there, so the match is on series id plus director.
     */
    public final void deleteSeriesFavorite(final int series_id, final String direct_source) {
        final SQLiteDatabase db = getReadableDatabase();
        db.execSQL(String.format("DELETE  FROM series_favorites Where series_id=" + series_id + " AND director=?"),
                new Object[]{String.valueOf(direct_source)});
    }

    /**
     * Adds a movie to favorites for source dd unless a row with the same stream id and source
     * already exists. Example: saving stream 42 under source S twice leaves one row, because the
     * second call sees COUNT(*) = 1 and returns. Every value is bound through String.valueOf, so
     * ints are stored as decimal text and a null field as the text "null". The handle is closed at
     * the end in every case.
     */
    @SuppressLint("Range")
    public final synchronized void insertMovieFavorite(final MovieStreamsGetterSetter data, final String dd) {
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // The int stream id is concatenated into the query and the source is bound, the same
            // pairing deleteMovieFavorite uses, so the two methods agree on what counts as the
            // same favorite.
            final String checkSql = "SELECT COUNT(*) FROM movie_favorites WHERE stream_id = " + data.getStream_id() + " AND direct_source = ?";
            final Cursor cursor = sqLiteDatabase.rawQuery(checkSql, new String[]{String.valueOf(dd)});
            // A count above zero means a duplicate. The cursor is closed here because the return
            // skips the close below, and skipping setTransactionSuccessful means the finally block
            // ends an empty transaction.
            if (cursor != null && cursor.moveToFirst()) {
                final int count = cursor.getInt(0);
                if (count > 0) {
                    cursor.close();
                    return;
                }
            }
            if (cursor != null) { cursor.close(); }

            final int number = data.getNum();
            final String name = data.getName();
            final String genre = data.getGenre();
            final String actors = data.getActors();
            final String stream_type = data.getStream_type();
            final int stream_id = data.getStream_id();
            final String stream_icon = data.getStream_icon();
            final String rating = data.getRating();
            final String rating_5based = data.getRating_5based();
            final String added = data.getAdded();
            final int category_id = data.getCategory_id();
            final String container_extension = data.getContainer_extension();
            final int custom_sid = data.getCustom_sid();

            // The column list and the value array below must stay in the same order. This table
            // names its first column number, while movie_recent_watch names it num.
            final String insertSql =
                    "INSERT INTO movie_favorites(" +
                            "number," +
                            "name," +
                            "genre," +
                            "actors," +
                            "stream_type," +
                            "stream_id," +
                            "stream_icon," +
                            "rating," +
                            "rating_5based," +
                            "added," +
                            "category_id," +
                            "container_extension," +
                            "custom_sid," +
                            "direct_source" +
                            ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            sqLiteDatabase.execSQL(insertSql, new Object[]{
                    String.valueOf(number),
                    String.valueOf(name),
                    String.valueOf(genre),
                    String.valueOf(actors),
                    String.valueOf(stream_type),
                    String.valueOf(stream_id),
                    String.valueOf(stream_icon),
                    String.valueOf(rating),
                    String.valueOf(rating_5based),
                    String.valueOf(added),
                    String.valueOf(category_id),
                    String.valueOf(container_extension),
                    String.valueOf(custom_sid),
                    String.valueOf(dd)
            });
            // Marks the insert for commit by endTransaction; an exception before this line leaves
            // the transaction to roll back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception eut) {
            // Failures are shown as a short Toast with the exception text and not rethrown, so
            // callers cannot tell a failed insert from a saved one.
            Toast.makeText(mContextIU, eut+"", Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction and close are each wrapped separately, so a failure in the first
            // still lets the second run.
            try {
                sqLiteDatabase.endTransaction();
            } catch (final Exception ignored) {
            }
            try {
                sqLiteDatabase.close();
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Adds a series to favorites under source dd unless a row with the same series id and source
     * exists. The source is written into the director column, and getSeriesFavorites and
     * deleteSeriesFavorite filter on that column. Errors are swallowed without any message. Fields
     * are bound as text via String.valueOf, and the handle is closed afterwards.
     */
    @SuppressLint("Range")
    public final synchronized void insertSeriesFavorite(final SeriesStreamsGetterSetter data, final String dd) {
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // The duplicate check looks in director for the source, matching where the insert
            // below stores it.
            final String checkSql = "SELECT COUNT(*) FROM series_favorites WHERE series_id = " + data.getSeries_id()+ " AND director = ?";
            final Cursor cursor = sqLiteDatabase.rawQuery(checkSql, new String[]{String.valueOf(dd)});
            if (cursor != null && cursor.moveToFirst()) {
                final int count = cursor.getInt(0);
                if (count > 0) {
                    cursor.close();
                    return;
                }
            }
            if (cursor != null) { cursor.close(); }

            final int num = data.getNum();
            final String name = data.getName();
            final int series_id = data.getSeries_id();
            final String cover = data.getCover();
            final String constlastmodified = data.getLast_modified();
            final String plot = data.getPlot();
            final String cast = data.getCast();
            final String director = data.getDirector();
            final String genre = data.getGenre();
            final String releaseDate = data.getReleaseDate();
            final String rating = data.getRating();
            final String rating_5based = data.getRating_5based();
            final String backdrop_path = data.getBackdrop_path();
            final String youtube_trailer = data.getYoutube_trailer();
            final String episode_run_time = data.getEpisode_run_time();
            final int category_id = data.getCategory_id();

            // The placeholders follow this column list. The seventh value bound below is dd, and
            // it fills director.
            final String insertSql = "INSERT INTO series_favorites(" +
                    "num," +
                    "name," +
                    "series_id," +
                    "cover," +
                    "plot," +
                    "castSeries," +
                    "director," +
                    "genre," +
                    "releaseDate," +
                    "last_modified," +
                    "rating," +
                    "rating_5based," +
                    "backdrop_path," +
                    "youtube_trailer," +
                    "episode_run_time," +
                    "category_id)" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            sqLiteDatabase.execSQL(insertSql, new Object[]{
                    String.valueOf(num),
                    String.valueOf(name),
                    String.valueOf(series_id),
                    String.valueOf(cover),
                    String.valueOf(plot),
                    String.valueOf(cast),
                    String.valueOf(dd),
                    String.valueOf(genre),
                    String.valueOf(releaseDate),
                    String.valueOf(constlastmodified),
                    String.valueOf(rating),
                    String.valueOf(rating_5based),
                    String.valueOf(backdrop_path),
                    String.valueOf(youtube_trailer),
                    String.valueOf(episode_run_time),
                    String.valueOf(category_id)
            });
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception ignored) {
        } finally {
            try {
                sqLiteDatabase.endTransaction();
            } catch (final Exception ignored) {
            }
            try {
                sqLiteDatabase.close();
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Appends a movie to the recently watched table with no duplicate check, so watching the same
     * title twice adds two rows; hasMovieRecentWatch can be called first to test for it. The
     * source comes from the object itself rather than from a parameter. Unlike the favorites
     * inserts, this method ends the transaction but leaves the handle open.
     */
    @SuppressLint("Range")
    public final synchronized void insertMovieRecentWatch(final MovieStreamsGetterSetter data) {
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            final int number = data.getNum();
            final String name = data.getName();
            final String genre = data.getGenre();
            final String actors = data.getActors();
            final String stream_type = data.getStream_type();
            final int stream_id = data.getStream_id();
            final String stream_icon = data.getStream_icon();
            final String rating = data.getRating();
            final String rating_5based = data.getRating_5based();
            final String added = data.getAdded();
            final int category_id = data.getCategory_id();
            final String container_extension = data.getContainer_extension();
            final int custom_sid = data.getCustom_sid();

            // This table names its first column num, unlike number in movie_favorites, and
            // getMovieRecentWatch reads it back by that name.
            final String insertSql =
                    "INSERT INTO movie_recent_watch(" +
                            "num," +
                            "name," +
                            "genre," +
                            "actors," +
                            "stream_type," +
                            "stream_id," +
                            "stream_icon," +
                            "rating," +
                            "rating_5based," +
                            "added," +
                            "category_id," +
                            "container_extension," +
                            "custom_sid," +
                            "direct_source" +
                            ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            sqLiteDatabase.execSQL(insertSql, new Object[]{
                    String.valueOf(number),
                    String.valueOf(name),
                    String.valueOf(genre),
                    String.valueOf(actors),
                    String.valueOf(stream_type),
                    String.valueOf(stream_id),
                    String.valueOf(stream_icon),
                    String.valueOf(rating),
                    String.valueOf(rating_5based),
                    String.valueOf(added),
                    String.valueOf(category_id),
                    String.valueOf(container_extension),
                    String.valueOf(custom_sid),
                    String.valueOf(data.getDirect_source())
            });
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception e) {
            // Errors are reported as a Toast and not rethrown, so the transaction then ends
            // without a commit.
            Toast.makeText(mContextIU,e+"", Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction is not wrapped in its own try here, so an error from it reaches the
            // caller.
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * A no-op: the helper never closes the cached handle itself, and the methods that need it
     * closed call close on the SQLiteDatabase directly.
     */
    @Override
    public final synchronized void close() {}

    /**
     * Left empty; the get methods in this class never call it, so nothing is configured before
     * use.
     */
    @Override
    public final void onConfigure(final SQLiteDatabase db) {
    }

    /**
     * Brings an opened database into the shape the rest of the class expects: genre and actors
     * columns on both movie tables, plus a users_list table. It runs on every open, so each step
     * must tolerate a change that is already present. addColumn swallows its own errors, and
     * CREATE TABLE IF NOT EXISTS skips an existing table. On a read-only handle the CREATE fails
     * and the outer catch ignores it.
     */
    @Override
    public final void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        try {
            addColumn(db, "movie_recent_watch", "genre");
            addColumn(db, "movie_recent_watch", "actors");
            addColumn(db, "movie_favorites", "genre");
            addColumn(db, "movie_favorites", "actors");
            db.execSQL("CREATE TABLE IF NOT EXISTS users_list (username TEXT PRIMARY KEY, profile_name TEXT, password TEXT)");
        } catch (final Exception e) {
        }
    }

    /**
     * Empty because the schema comes from the copied asset plus onOpen, and the overridden get
     * methods never call it.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
    }

    /**
     * A file older than version 3 gets the onOpen changes inside the upgrade transaction. Example:
     * an asset at version 2 arrives with oldVersion 2 and runs onOpen; getWritableDatabase then
     * stamps version 3 and runs onOpen again, where the column adds become no-ops. Version 3 and
     * higher do nothing here.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion < 3) {
            onOpen(db);
        }
    }

    /**
     * Empty; getWritableDatabase passes a newer file version to onUpgrade rather than here, so
     * this class's open path does not reach it.
     */
    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /**
     * Returns the cached handle if it is open, whether read-only or not. Otherwise it tries for a
     * writable handle, and only on an SQLiteException does it fall back to opening the file
     * read-only. That fallback needs the file to be at mNewVersion already, since a read-only file
     * cannot be upgraded. The fallback handle is cached, and a later getWritableDatabase sees that
     * it is read-only and reopens the file for writing.
     */
    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) { return mDatabase; }
        // Guards against onOpen or onUpgrade asking for a database while one is still being
        // opened.
        if (mIsInitializing) { throw new IllegalStateException("getReadableDatabase called recursively"); }
        try {
            return getWritableDatabase();
        } catch (SQLiteException exception) {
            // mName cannot be null after the constructor, so the read-only fallback is always
            // tried.
            if (mName == null) { throw exception; }
            Log.e("r20", "Couldn't open " + mName + " for writing (will try read-only):", exception);
            SQLiteDatabase db = null;
            try {
                mIsInitializing = true;
                // This path comes from the context, whereas the writable path is built from
                // mDataDir.
                final String path = mContext.getDatabasePath(mName).getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                // Example: a file at version 2 opened read-only throws here, and the finally block
                // then closes it because it was never stored in mDatabase.
                if (db.getVersion() != mNewVersion) {
                    throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + mNewVersion + ": " + path);
                }
                // Runs the schema hook on the read-only handle; its writes fail and are swallowed
                // inside onOpen.
                onOpen(db);
                Log.w("r20", "Opened " + mName + " in read-only mode");
                mDatabase = db;
                return db;
            } finally {
                // Clears the guard on every exit. It closes the local handle only when that handle
                // was not kept, which happens when the version check threw.
                mIsInitializing = false;
                if (db != null && db != mDatabase) { db.close(); }
            }
        }
    }

    /**
     * The central open path that every other method goes through. It opens or copies the file,
     * reconciles the stored version with mNewVersion inside a transaction, runs onOpen, and then
     * swaps the new handle into mDatabase. A cached read-only handle is not reused, and a new
     * writable one replaces it.
     */
    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) { return mDatabase; }
        if (mIsInitializing) { throw new IllegalStateException("getWritableDatabase called recursively"); }

        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            // This first attempt copies from assets only if the file is missing or cannot be
            // opened; an existing file that opens is kept as it is.
            db = openOrCopyDatabase(false);

            int version = db.getVersion();
            // The test reduces to version < 0. A negative stored version replaces the file with a
            // fresh asset copy stamped with mNewVersion, so the reconcile block below is then
            // skipped. Version 0 is not a reason to copy.
            if (version != 0 && version < 0) {
                // force a fresh copy from the assets and stamp it with the current version
                db = openOrCopyDatabase(true);
                db.setVersion(mNewVersion);
                version = db.getVersion();
            }

            // A file with a different version is reconciled in one transaction, so if onUpgrade
            // throws, the stored version stays unchanged.
            if (version != mNewVersion) {
                db.beginTransaction();
                try {
                    // Version 0, as on a file that was never stamped, skips onUpgrade and is only
                    // stamped. Example: an asset at 0 becomes 3, with onOpen below applying the
                    // changes, while one at 2 goes through onUpgrade(db, 2, 3) first.
                    if (version != 0) {
                        // A newer file is only logged. onUpgrade is still called and does nothing
                        // for versions 3 and up, and the file is then stamped down to mNewVersion.
                        if (version > mNewVersion) {
                            Log.w("r20", "Can't downgrade read-only database from version " + version + " to " + mNewVersion + ": " + db.getPath());
                        }
                        onUpgrade(db, version, mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            // Runs on every successful open, after versioning, so the added columns and the users
            // table exist before any query.
            onOpen(db);
        } catch (Throwable t) {
            mIsInitializing = false;
            if (db != null) { db.close(); }
            throw t;
        }

        mIsInitializing = false;
        // Any previous cached handle is closed before being replaced, and errors from that close
        // are ignored.
        if (mDatabase != null) {
            try { mDatabase.close(); }
            catch (final Exception ignored) {
            }
        }

        mDatabase = db;
        return db;
    }

    /**
     * Stores one episode row with no duplicate check, binding every value as text. The ID column
     * that getEpisodes reads is not set here, so its value comes from the table itself. The
     * transaction is ended, but the handle stays open.
     */
    @SuppressLint("Range")
    public final synchronized void insertEpisode(final EpisodeGetterSetter data) {
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            final int EpisodeID  = data.getEpisodeID();
            final String title  = data.getTitle();
            final String kinopoisk_url  = data.getKinopoisk_url();
            final int tmdb_id  = data.getTmdb_id();
            final String cover_big  = data.getCover_big();
            final String movie_image  = data.getMovie_image();
            final int season  = data.getSeason();
            final int seriesID  = data.getSeriesID();
            final String container_extension  = data.getContainer_extension();

            final String insertSql = "INSERT INTO Episode_Table(" +
                    "EpisodeID," +
                    "title," +
                    "kinopoisk_url," +
                    "tmdb_id," +
                    "cover_big," +
                    "movie_image," +
                    "season," +
                    "seriesID," +
                    "container_extension" +
                    ")" +
                    " VALUES(?,?,?,?,?,?,?,?,?)";

            sqLiteDatabase.execSQL(insertSql, new Object[]{
                    String.valueOf(EpisodeID),
                    String.valueOf(title),
                    String.valueOf(kinopoisk_url),
                    String.valueOf(tmdb_id),
                    String.valueOf(cover_big),
                    String.valueOf(movie_image),
                    String.valueOf(season),
                    String.valueOf(seriesID),
                    String.valueOf(container_extension)
            });
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception eut) {
            Toast.makeText(mContextIU, eut+"", Toast.LENGTH_SHORT).show();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Appends a live channel to recently watched with no duplicate check; hasLiveRecentWatch can
     * test by name and source first. The source is taken from the object. Errors are printed and
     * shown as a Toast, and the handle is closed in finally whether or not the insert committed.
     */
    @SuppressLint("Range")
    public final synchronized void insertLiveRecentWatch(final LiveStreamGetterSetter data) {
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            final int num  = data.getNum();
            final String name  = data.getName();
            final String stream_type  = data.getStream_type();
            final int stream_id  = data.getStream_id();
            final String stream_icon  = data.getStream_icon();
            final String added  = data.getAdded();
            final int category_id  = data.getCategory_id();
            final String tv_archive  = data.getTv_archive();
            final int custom_sid  = data.getCustom_sid();
            final String epg_channel_id  = data.getEpg_channel_id();
            final String tv_archive_duration  = data.getTv_archive_duration();
            final String insertSql = "INSERT INTO live_recent_watch(" +
                    "num," +
                    "name," +
                    "stream_type," +
                    "stream_id," +
                    "stream_icon," +
                    "added," +
                    "category_id," +
                    "tv_archive," +
                    "custom_sid," +
                    "epg_channel_id," +
                    "tv_archive_duration," +
                    "direct_source" +
                    ")" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

            sqLiteDatabase.execSQL(insertSql, new Object[]{
                    String.valueOf(num),
                    String.valueOf(name),
                    String.valueOf(stream_type),
                    String.valueOf(stream_id),
                    String.valueOf(stream_icon),
                    String.valueOf(added),
                    String.valueOf(category_id),
                    String.valueOf(tv_archive),
                    String.valueOf(custom_sid),
                    String.valueOf(epg_channel_id),
                    String.valueOf(tv_archive_duration),
                    String.valueOf(data.getDirect_source())
            });
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception eut) {
            eut.printStackTrace();
            Toast.makeText(mContextIU, eut+"", Toast.LENGTH_SHORT).show();
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    /**
     * Saves or updates a login keyed by the trimmed username, and ignores null or blank usernames.
     * INSERT OR REPLACE on the username primary key means a second save for the same name
     * overwrites its profile and password: saving "ann " and then "ann" leaves one row for "ann".
     * A null profile name or password is stored as the empty string, and the password is not
     * trimmed. Errors are logged, and the handle is closed afterwards.
     */
    public final synchronized void addUser(final RecentUser data) {
        if (data.getUsername() == null || data.getUsername().trim().isEmpty()) return;
        final SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL("INSERT OR REPLACE INTO users_list(username, profile_name, password) VALUES(?, ?, ?)", new Object[]{
                    data.getUsername().trim(),
                    data.getProfileName() == null ? "" : data.getProfileName().trim(),
                    data.getPassword() == null ? "" : data.getPassword()
            });
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception e) {
            Log.e("DB", "addUser failed: " + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    /**
     * Writes the bundled database into the data folder, overwriting any file already there. It
     * looks first for the plain asset, then for a .zip whose first entry is extracted, then for a
     * .gz that is copied byte for byte without decompression. Missing assets and write errors
     * surface as DatabaseCopyException, which needs no throws clause and so is unchecked.
     */
    public final void copyDatabaseFromAssets() {
        Log.w("r20", "copying database from assets...");

        final String path = mAssetPath;
        final String dest = mDataDir + "/" + mName;
        InputStream is;
        boolean isZip = false;

        try {
            // try uncompressed
            is = mContext.getAssets().open(path);
        } catch (final IOException e) {
            // try zip
            try {
                is = mContext.getAssets().open(path + ".zip");
                isZip = true;
            } catch (final IOException e2) {
                // try .gz, copied as it is
                try {
                    is = mContext.getAssets().open(path + ".gz");
                } catch (final IOException e3) {
                    // Reached only when all three asset names fail; the last lookup's stack trace
                    // is attached to the new exception.
                    final DatabaseCopyException helpfulException = new DatabaseCopyException("Missing " + path + " file (or .zip, .gz archive) in assets, or target folder not writable");
                    helpfulException.setStackTrace(e3.getStackTrace());
                    throw helpfulException;
                }
            }
        }

        try {
            // make sure the target folder exists
            final File f = new File(mDataDir + "/");
            // mkdir creates only the last folder level and its result is not checked, so a failure
            // shows up as the write error below.
            if (!f.exists()) { f.mkdir(); }

            OutputStream os = null;
            if (isZip) {
                // Only the first entry of the archive is read, and the stream is left positioned
                // at that entry's data, so the loop below copies that entry alone.
                ZipInputStream zis = new ZipInputStream(is);
                ZipEntry ze = zis.getNextEntry();
                if (ze != null) {
                    Log.w(LogTags.TAG, "extracting file: '" + ze.getName() + "'...");
                }
                else { zis = null; }
                is = zis;
            }
            // An archive with no entries leaves is null and ends here.
            if (is == null) {
                throw new DatabaseCopyException("Archive is missing a SQLite database file");
            }
            // FileOutputStream truncates an existing file, so any earlier copy is replaced, not
            // appended to.
            os = new FileOutputStream(dest);
            // Transfer bytes from the input file to the output file
            final byte[] buffer = new byte[1024];
            // Both branches copy the same way, because the zip stream already yields the entry's
            // uncompressed bytes.
            if (isZip) {
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                is.close();
            } else {
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                is.close();
            }
            Log.w("r20", "database copy complete");
        } catch (final IOException e) {
            // Any I/O error during the write is rethrown as DatabaseCopyException naming the
            // target path, with the original stack trace.
            final DatabaseCopyException helpfulException = new DatabaseCopyException("Unable to write " + dest + " to data directory");
            helpfulException.setStackTrace(e.getStackTrace());
            throw helpfulException;
        }
    }

    /**
     * Returns an open read-write handle. It copies from assets when the file is absent or cannot
     * be opened, and also when forceCopy is set and the file opened. If the file still cannot be
     * opened after copying, the result is null.
     */
    public final SQLiteDatabase openOrCopyDatabase(final boolean forceCopy) {
        final File dbFile = new File(mDataDir + "/" + mName);
        SQLiteDatabase db = null;

        if (dbFile.exists()) {
            db = openDatabaseFile();
        }

        if (db != null) {
            // A forced copy overwrites the file and then opens it again, and the handle from that
            // second open is the one returned.
            if (forceCopy) {
                Log.w("r20", "forcing database upgrade!");
                copyDatabaseFromAssets();
                db = openDatabaseFile();
            }
            return db;
        } else {
            copyDatabaseFromAssets();
            return openDatabaseFile();
        }
    }

    /**
     * Reports whether any recently watched live row has exactly this name and source. The empty
     * loop only walks the remaining rows; the answer rests solely on moveToFirst finding a first
     * row. The handle is closed before returning.
     */
    public final boolean hasLiveRecentWatch(final String name, final String direct_source) {
        boolean exists = false;
        final SQLiteDatabase database = getWritableDatabase();
        final String Query = "SELECT * FROM live_recent_watch WHERE  name=? AND direct_source=?";
        final Cursor cursor = database.rawQuery(Query, new String[]{name, direct_source});
        if (cursor.moveToFirst()) {
            while (cursor.moveToNext()) {
            }
            exists = true;
        }
        cursor.close();
        database.close();
        return exists;
    }

    @SuppressLint("Range")
    public final ArrayList getExternalPlayers() {
        // The list is raw; it holds AppInfo objects built from the appName and pkgName columns.
        final ArrayList data;
        final SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        final String[] projectionIn = {"appName","pkgName"};
        sqLiteQueryBuilder.setTables("ExternalPlayer");
        final Cursor cursor = sqLiteQueryBuilder.query(sqLiteDatabase, projectionIn, null, null, null, null, null);
        data = new ArrayList();
        // The transaction wraps only the cursor walk, because the query already ran above. If a
        // row fails, the rows added before it are still returned.
        sqLiteDatabase.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    data.add(new AppInfo(
                            cursor.getString(cursor.getColumnIndex("appName")),
                            cursor.getString(cursor.getColumnIndex("pkgName"))
                            )
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception ex) {
            Toast.makeText(mContextIU,ex+"", Toast.LENGTH_SHORT).show();
        } finally {
            sqLiteDatabase.endTransaction();
            // Closes the shared handle, so the next caller reopens it through getWritableDatabase.
            sqLiteDatabase.close();
        }
        return data;
    }

    /**
     * Counts live favorites for one source by fetching every matching row and taking the cursor
     * count. Any error yields 0, so a missing table looks the same as an empty list. The handle is
     * left open.
     */
    public final int countLiveFavorites(final String direct_source) {
        int b = 0;
        try {
            final String query = "SELECT * FROM live_favorites WHERE direct_source = ?";
            final SQLiteDatabase database = getWritableDatabase();
            final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(direct_source)});
            b = cursor.getCount();
            cursor.close();

        } catch (final Exception e) {
        }
        return b;
    }

    /**
     * Same test as hasLiveRecentWatch, run against the movie history table, and it also closes the
     * handle.
     */
    public final boolean hasMovieRecentWatch(final String name, final String direct_source) {
        boolean exists = false;
        final SQLiteDatabase database = getWritableDatabase();
        final String Query = "SELECT * FROM movie_recent_watch WHERE  name=? AND direct_source=?";
        final Cursor cursor = database.rawQuery(Query, new String[]{name, direct_source});
        if (cursor.moveToFirst()) {
            while (cursor.moveToNext()) {
            }
            exists = true;
        }
        cursor.close();
        database.close();
        return exists;
    }

    /**
     * Counts live history rows for one source. Unlike countLiveFavorites, errors reach the caller
     * here.
     */
    public final int countLiveRecentWatch(final String direct_source) {
        final String query = "SELECT * FROM live_recent_watch WHERE direct_source = ?";
        final SQLiteDatabase database = getWritableDatabase();
        final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(direct_source)});
        final int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Lists live favorites for one source as LiveStreamGetterSetter objects, in the order SQLite
     * returns the rows and built in the constructor's argument order. Range is suppressed because
     * getColumnIndex can return -1, but every name looked up appears in the SELECT, so each lookup
     * finds its column. Only the cursor is closed; the handle stays open.
     */
    @SuppressLint("Range")
    public final ArrayList getLiveFavorites(final String direct_source) {
        final ArrayList data;
        final SQLiteDatabase database = getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT num,name,stream_type,stream_id,stream_icon,added,category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source FROM live_favorites WHERE direct_source = ?";
        final Cursor cursor = database.rawQuery(Query, new String[]{String.valueOf(direct_source)});
        data = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                data.add(new LiveStreamGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("epg_channel_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive_duration")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Lists movie favorites for one source. Its first column is number, which fills the same
     * constructor slot that num fills in getMovieRecentWatch. Fields stored as text by
     * insertMovieFavorite are read with getInt where the constructor expects ints, and SQLite
     * converts the stored digits.
     */
    @SuppressLint("Range")
    public final ArrayList getMovieFavorites(final String direct_source) {
        final ArrayList data;
        final SQLiteDatabase database = getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT number,name,genre,actors,stream_type,stream_id,stream_icon,rating,rating_5based,added,category_id,container_extension,custom_sid,direct_source FROM movie_favorites WHERE direct_source = ?";
        final Cursor cursor = database.rawQuery(Query, new String[]{String.valueOf(direct_source)});
        data = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                data.add (new MovieStreamsGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("number")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("actors")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("container_extension")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Lists series favorites whose director column equals dd, the column insertSeriesFavorite
     * fills with the source, so each returned object's director holds that source string.
     */
    @SuppressLint("Range")
    public final ArrayList getSeriesFavorites(final String dd) {
        final SQLiteDatabase sqLiteDatabase;
        final ArrayList data;
        sqLiteDatabase = getReadableDatabase();
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT num,name,series_id,cover,plot,castSeries,director,genre,releaseDate,last_modified,rating,rating_5based,backdrop_path,youtube_trailer,episode_run_time,category_id FROM series_favorites WHERE director = ?";
        final Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(dd)});
        data = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                data.add(new SeriesStreamsGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("series_id")),
                        cursor.getString(cursor.getColumnIndex("cover")),
                        cursor.getString(cursor.getColumnIndex("plot")),
                        cursor.getString(cursor.getColumnIndex("castSeries")),
                        cursor.getString(cursor.getColumnIndex("director")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("releaseDate")),
                        cursor.getString(cursor.getColumnIndex("last_modified")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("backdrop_path")),
                        cursor.getString(cursor.getColumnIndex("youtube_trailer")),
                        cursor.getString(cursor.getColumnIndex("episode_run_time")),
                        cursor.getInt(cursor.getColumnIndex("category_id"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }
    /**
     * Same shape as getMovieFavorites, reading the history table, whose first column is num.
     */
    @SuppressLint("Range")
    public final ArrayList getMovieRecentWatch(final String direct_source) {
        final ArrayList data;
        final SQLiteDatabase database = getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT num,name,genre,actors,stream_type,stream_id,stream_icon,rating,rating_5based,added,category_id,container_extension,custom_sid,direct_source FROM movie_recent_watch WHERE direct_source =?";
        final Cursor cursor = database.rawQuery(Query, new String[]{String.valueOf(direct_source)});
        data = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                data.add (new MovieStreamsGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("actors")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("container_extension")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Lists episodes whose kinopoisk_url column equals the argument. It reads ID, which
     * insertEpisode does not write, so that value comes from the table itself. Only the cursor is
     * closed.
     */
    @SuppressLint("Range")
    public final ArrayList getEpisodes(final String kinopoisk_url) {
        final SQLiteDatabase sqLiteDatabase;
        final ArrayList data;
        sqLiteDatabase = getReadableDatabase();
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT ID, EpisodeID,title,kinopoisk_url,tmdb_id,cover_big,movie_image,season,seriesID,container_extension FROM Episode_Table WHERE kinopoisk_url = ?";
        final Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(kinopoisk_url)});
        data = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                data.add(new EpisodeGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("ID")),
                        cursor.getInt(cursor.getColumnIndex("EpisodeID")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("kinopoisk_url")),
                        cursor.getInt(cursor.getColumnIndex("tmdb_id")),
                        cursor.getString(cursor.getColumnIndex("cover_big")),
                        cursor.getString(cursor.getColumnIndex("movie_image")),
                        cursor.getInt(cursor.getColumnIndex("season")),
                        cursor.getInt(cursor.getColumnIndex("seriesID")),
                        cursor.getString(cursor.getColumnIndex("container_extension"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Lists live history rows for one source, with the same columns and constructor mapping as
     * getLiveFavorites.
     */
    @SuppressLint("Range")
    public final ArrayList getLiveRecentWatch(final String direct_source) {
        final ArrayList data;
        final SQLiteDatabase database = getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final String Query = "SELECT num,name,stream_type,stream_id,stream_icon,added,category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source FROM live_recent_watch WHERE direct_source =?";
        final Cursor cursor = database.rawQuery(Query, new String[]{String.valueOf(direct_source)});
        data = new ArrayList();

        if (cursor.moveToFirst()) {
            do {
                data.add(new LiveStreamGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("epg_channel_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive_duration")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Returns every saved login, in table order. The constructor takes the profile name first and
     * the username second, the reverse of the SELECT order, so the lookups go by column name.
     * Errors are logged, and the rows read up to that point are returned.
     */
    @SuppressLint("Range")
    public final ArrayList getUsers() {
        final SQLiteDatabase db = getReadableDatabase();
        final ArrayList<RecentUser> output = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT username, profile_name, password FROM users_list", null);
            if (cursor.moveToFirst()) {
                do {
                    output.add(new RecentUser(
                            cursor.getString(cursor.getColumnIndex("profile_name")),
                            cursor.getString(cursor.getColumnIndex("username")),
                            cursor.getString(cursor.getColumnIndex("password"))
                    ));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            Log.e("DB", "getUsersList failed: " + e.getMessage());
        } finally {
            if (cursor != null) { cursor.close(); }
        }

        return output;
    }

    /**
     * Deletes the login whose stored name equals the trimmed argument, matching how addUser trims
     * before saving; a null name does nothing and an unknown name deletes nothing. There is no
     * transaction, the handle stays open, and errors are only logged.
     */
    public final synchronized void removeUser(final String username) {
        if (username == null) { return; }
        final SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            final String[] args = {username.trim()};
            sqLiteDatabase.execSQL("DELETE FROM users_list WHERE username = ?", args);
        } catch (final Exception e) {
            Log.e("DB", "removeUser failed: " + e.getMessage());
        }
    }
}
