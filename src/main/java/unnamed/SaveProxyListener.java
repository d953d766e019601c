/*
 * On a save click, collects the proxy add dialog's fields into a new ProxyProfile, stores it
 * through the activity's profileDao, then dismisses the dialog and reloads the list. The port is
 * parsed from text, and the type is the spinner's selected item.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;

/**
 * Saves the add dialog's proxy as the user's own ("local"); the login is kept only while the login switch is on.
 */
public final class SaveProxyListener implements View.OnClickListener {
    public final ProxyManagerActivity activity;
    public final EditText name, host, port;
    public final Spinner type;
    public final EditText username, password, country;
    public final SwitchCompat auth;

    public SaveProxyListener(ProxyManagerActivity activity, EditText name, EditText host, EditText port, Spinner type,
                             EditText username, EditText password, EditText country, SwitchCompat auth) {
        this.activity = activity;
        this.name = name;
        this.host = host;
        this.port = port;
        this.type = type;
        this.username = username;
        this.password = password;
        this.country = country;
        this.auth = auth;
    }

    @Override
    public final void onClick(View view) {
        String profileName = name.getText().toString().trim();
        String hostName = host.getText().toString().trim();
        // A port that is empty or not a whole number, such as "" or "80a", is not rejected. The
        // parse throws and the profile is saved with port 0. A value such as "-5" parses and is
        // kept as -5.
        int portNumber;
        try {
            portNumber = Integer.parseInt(port.getText().toString().trim());
        } catch (NumberFormatException e) {
            portNumber = 0;
        }
        ProxyProfile profile = new ProxyProfile();
        profile.setProfileName(profileName);
        // The selected item is cast to String, so the spinner's adapter must hold strings or this
        // click throws ClassCastException.
        profile.setProxyType((String) type.getSelectedItem());
        profile.setHost(hostName);
        profile.setPort(portNumber);
        // With the switch off neither setter runs, so the profile keeps a fresh ProxyProfile's
        // username and password even if the fields still hold text.
        if (auth.isChecked()) {
            profile.setUsername(username.getText().toString().trim());
            profile.setPassword(password.getText().toString());
        }
        profile.setSource("local");
        profile.setCountry(country.getText().toString().trim());
        profile.setLogo("");
        // The save time in milliseconds is stored as the profile's added date.
        profile.setDateAdded(System.currentTimeMillis());
        activity.profileDao.save(profile);
        activity.dialog.dismiss();
        activity.refreshList();
    }
}
