package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.evlalin.player.vpnFiles.VpnDatabase;

/**
 * Several small objects share this name: the VPN profile database holder
 * (Companion.getInstance(context).database), the EPG import callback of the EPG sources screen
 * (kind 27 with the activity), and small data holders (kind 12 with bytes, kind 2 with a clip).
 */
public final class ByteFetcher {

    /** The holder of the VPN profile database. */
    public static final class Companion {
        public static ByteFetcher instance;

        public static synchronized ByteFetcher getInstance(Context context) {
            if (instance == null) {
                instance = new ByteFetcher(0, context.getApplicationContext());
                instance.database = Room.databaseBuilder(context.getApplicationContext(), VpnDatabase.class, "vpn_database")
                        .allowMainThreadQueries().build();
            }
            return instance;
        }
    }

    public final int kind;
    public final Object target;
    /** The VPN profile database (a VpnDatabase). */
    public Object database;

    public ByteFetcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ByteFetcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
