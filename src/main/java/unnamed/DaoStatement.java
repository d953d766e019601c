package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The VPN tables' shared statements, picked by kind: 8-10 on ServerFile (details update,
 * path and logo update, delete by name), 11-13 on WgProfile (update, delete by name, delete all).
 */
public final class DaoStatement extends SharedSQLiteStatement {
    public final int kind;

    public DaoStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 8:
                return "UPDATE ServerFile SET countryName = ?, ovpnUserName = ?, ovpnUserPassword = ?, filePath = ?, country = ?, logo = ? WHERE id = ?";
            case 9:
                return "UPDATE ServerFile SET filePath = ?, logo = ? WHERE id = ?";
            case 10:
                return "DELETE FROM ServerFile WHERE countryName = ?";
            case 11:
                return "UPDATE WgProfile SET configData = ?, endpoint = ?, logo = ? WHERE id = ?";
            case 12:
                return "DELETE FROM WgProfile WHERE profileName = ?";
            default:
                return "DELETE FROM WgProfile";
        }
    }
}
