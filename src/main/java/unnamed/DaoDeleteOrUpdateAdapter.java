/*
 * Gives Room the SQL and bindings for two entity operations, chosen by kind. Kind 4 rewrites every
 * column of the ServerFile row with the entity's id. Any other kind deletes the WgProfile row with
 * the entity's id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evlalin.player.vpnFiles.ServerFile;
import com.evlalin.player.vpnFiles.WgProfile;

/** Kind 4 updates a ServerFile row by its id; kind 5 deletes a WgProfile row by its id. */
public final class DaoDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public DaoDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 4) {
            // UPDATE OR ABORT cancels the statement on a constraint clash, for example if the new
            // id is one another row already holds.
            return "UPDATE OR ABORT `ServerFile` SET `id` = ?,`countryName` = ?,`ovpnUserName` = ?,`ovpnUserPassword` = ?,`filePath` = ?,`is_remote_vpn` = ?,`country` = ?,`logo` = ? WHERE `id` = ?";
        }
        return "DELETE FROM `WgProfile` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 4) {
            ServerFile s = (ServerFile) entity;
            statement.bindLong(1, s.getId());
            DaoInsertAdapter.bindText(statement, 2, s.getCountryName());
            DaoInsertAdapter.bindText(statement, 3, s.getOvpnUserName());
            DaoInsertAdapter.bindText(statement, 4, s.getOvpnUserPassword());
            DaoInsertAdapter.bindText(statement, 5, s.getFilePath());
            // The boolean is stored as 1 or 0, since SQLite has no boolean type.
            statement.bindLong(6, s.isRemoteVpn() ? 1 : 0);
            DaoInsertAdapter.bindText(statement, 7, s.getCountry());
            DaoInsertAdapter.bindText(statement, 8, s.getLogo());
            // Parameter 9 is the WHERE id, so the row is found by the same id that is written into
            // column 1.
            statement.bindLong(9, s.getId());
            return;
        }
        statement.bindLong(1, ((WgProfile) entity).getId());
    }
}
