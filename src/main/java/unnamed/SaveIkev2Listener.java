/*
 * Reads the add dialog's text fields when save is clicked, builds a new IKEv2 profile from them
 * and stores it through the activity's profileDao, then closes the dialog and reloads the
 * activity's list.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;
import com.evlalin.player.vpnFiles.Ikev2Profile;

/** Saves the add dialog's IKEv2 profile as the user's own ("local"). */
public final class SaveIkev2Listener implements View.OnClickListener {
    public final IKEv2ManagerActivity activity;
    public final EditText name, server, remoteId, username, password, country;
    public final int kind;

    public SaveIkev2Listener(IKEv2ManagerActivity activity, EditText name, EditText server, EditText remoteId,
                             EditText username, EditText password, EditText country, int kind) {
        this.activity = activity;
        this.name = name;
        this.server = server;
        this.remoteId = remoteId;
        this.username = username;
        this.password = password;
        this.country = country;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every field except the password is trimmed, so a password that starts or ends with a
        // space is stored exactly as typed.
        String profileName = name.getText().toString().trim();
        String serverAddress = server.getText().toString().trim();
        // The id is passed as 0, and the add time is the current clock in milliseconds. The empty
        // string and false after the country are the same for every profile saved here.
        activity.profileDao.save(new Ikev2Profile(0, profileName, serverAddress, remoteId.getText().toString().trim(),
                username.getText().toString().trim(), password.getText().toString(), "local",
                country.getText().toString().trim(), "", false, System.currentTimeMillis()));
        activity.dialog.dismiss();
        activity.refreshList();
    }
}
