/*
 * Supplies Room's insert SQL and bindings for VPN rows: kind 3 inserts a ServerFile, and any other
 * kind inserts a WgProfile. Each field is bound in column order, and null strings are bound as SQL
 * NULL through bindText, which the update adapter also uses.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evlalin.player.vpnFiles.ServerFile;
import com.evlalin.player.vpnFiles.WgProfile;

/** Inserts VPN rows: kind 3 a ServerFile, 4 a WgProfile (the id is left to the table when 0). */
public final class DaoInsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public DaoInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 3) {
            // nullif(?, 0) turns an id of 0 into NULL so the table assigns one. An entity with id
            // 0 gets a new id; one with id 7 keeps 7, and OR ABORT fails the insert if 7 is taken.
            return "INSERT OR ABORT INTO `ServerFile` (`id`,`countryName`,`ovpnUserName`,`ovpnUserPassword`,`filePath`,`is_remote_vpn`,`country`,`logo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
        return "INSERT OR ABORT INTO `WgProfile` (`id`,`profileName`,`configData`,`source`,`country`,`logo`,`endpoint`,`is_active`,`date_added`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 3) {
            ServerFile s = (ServerFile) entity;
            statement.bindLong(1, s.getId());
            bindText(statement, 2, s.getCountryName());
            bindText(statement, 3, s.getOvpnUserName());
            bindText(statement, 4, s.getOvpnUserPassword());
            bindText(statement, 5, s.getFilePath());
            // The flag is stored as 1 or 0; the WgProfile branch stores is_active the same way.
            statement.bindLong(6, s.isRemoteVpn() ? 1 : 0);
            bindText(statement, 7, s.getCountry());
            bindText(statement, 8, s.getLogo());
            return;
        }
        WgProfile p = (WgProfile) entity;
        statement.bindLong(1, p.getId());
        bindText(statement, 2, p.getProfileName());
        bindText(statement, 3, p.getConfigData());
        bindText(statement, 4, p.getSource());
        bindText(statement, 5, p.getCountry());
        bindText(statement, 6, p.getLogo());
        bindText(statement, 7, p.getEndpoint());
        statement.bindLong(8, p.isActive() ? 1 : 0);
        statement.bindLong(9, p.getDateAdded());
    }

    /**
     * Sends null to bindNull so a missing text field is stored as NULL rather than passed to
     * bindString; being package-private lets the update adapter share it.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
