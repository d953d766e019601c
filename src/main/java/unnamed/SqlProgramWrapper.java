/*
 * Adapts an SQLite compiled program to the FieldWriter interface, so callers can bind typed values
 * to statement parameters by index and close the program when done; each method forwards straight
 * to the matching bind or close call.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqlProgramWrapper implements FieldWriter {

    public final SQLiteProgram myProgram;

    public SqlProgramWrapper(SQLiteProgram sQLiteProgram) {
        this.myProgram = sQLiteProgram;
    }

    @Override
    public final void writeLong(int value, long i) {
        // SQLite parameter indexes start at 1, so the first argument is that 1-based index despite
        // its name.
        this.myProgram.bindLong(value, i);
    }

    @Override
    public final void writeBytes(int primary, byte[] bArr) {
        this.myProgram.bindBlob(primary, bArr);
    }

    @Override
    public final void writeNull(int index) {
        this.myProgram.bindNull(index);
    }

    @Override
    public final void close() {
        this.myProgram.close();
    }

    @Override
    public final void writeString(int index, String sCMN) {
        this.myProgram.bindString(index, sCMN);
    }

    @Override
    public final void writeDouble(int index, double d) {
        this.myProgram.bindDouble(index, d);
    }
}
