/*
 * Opens a database helper lazily and shares it across threads through a single lock. getHelper
 * creates the DatabaseHelper on first use and applies the write-ahead-logging flag saved earlier,
 * so a flag set before creation still takes effect. Close and getWritableDatabase both go through
 * getHelper.
 */
package unnamed;

import android.content.Context;

public final class LazySQLiteOpenHelper implements SupportSQLiteOpenHelper {

    public final Object lock;

    public final Context context;

    public final String name;

    public final DatabaseCallback callback;

    public DatabaseHelper helper;

    public boolean writeAheadLoggingEnabled;

    public LazySQLiteOpenHelper(Context context, String name, DatabaseCallback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.lock = new Object();
    }

    @Override
    public final void close() {
        // Goes through getHelper, so closing before any use first creates a helper and then closes
        // it.
        getHelper().close();
    }

    @Override
    public final Item getWritableDatabase() {
        return getHelper().getWritableSupportDatabase();
    }

    public final DatabaseHelper getHelper() {
        synchronized (lock) {
            if (helper == null) {
                helper = new DatabaseHelper(context, name, new Item[1], callback);
                helper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
            }
            return helper;
        }
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        synchronized (lock) {
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }
            // Saved even with no helper yet, so getHelper can apply it when it builds the helper.
            writeAheadLoggingEnabled = enabled;
        }
    }
}
