/*
 * Robolectric tests of signing in: the username and password form and its refusal messages,
 * falling back across candidate server URLs, activation codes, and signing in from the list of
 * saved accounts. submit fills the form, clicks, and waits until the form starts another activity
 * or a toast appears. It returns the started intent, or null when the login was refused. A
 * successful login goes to SplashActivity and leaves the username in PreferenceHelper's
 * preferences, which several tests read back.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evlalin.player.Activities.AllUsersListActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.GetterSetter.RecentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.LiveTvDatabaseHelper;
import unnamed.PreferenceHelper;

/**
 * There is no per-test setup here beyond what PanelTestBase provides, so each test begins with no
 * username stored, as refusedLoginsShowTheirMessage relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PanelTestBase {


    static LoginUsernamePasswordActivity form() {
        // A null intent opens the plain form, without a prefilled account.
        return AppRun.open(LoginUsernamePasswordActivity.class, null);
    }

    static Intent submit(LoginUsernamePasswordActivity login, String user, String password) throws Exception {
        login.usernameField.setText(user);
        login.passwordField.setText(password);
        login.submitButton.performClick();
        // Either outcome ends the wait: success queues an activity and a refusal shows a toast.
        // peekNextStartedActivity leaves the intent queued for the next line.
        AppRun.until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Takes the intent off the queue. It is null when the login was refused or the wait ran
        // out.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void usernameAndPasswordSaveTheAccountAndGoBackThroughTheSplash() throws Exception {
        LoginUsernamePasswordActivity login = form();
        Intent next = submit(login, "demo", "demo123");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is told that it was reached from the login. The account is saved both as the
        // current username and as the first recent user.
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertEquals("demo", PreferenceHelper.get(app).prefs.getString("username", ""));
        ArrayList<RecentUser> users = new LiveTvDatabaseHelper(app).getUsers();
        assertEquals("demo", users.get(0).getUsername());
    }

    @Test
    public void refusedLoginsShowTheirMessage() throws Exception {
        // Each case holds the username, the password and the exact toast expected. The last three
        // accounts exist on the panel but have an expired, banned or disabled status.
        String[][] cases = {
                {"", "x", "Enter your username."},
                {"demo", "", "Enter your password."},
                {"demo", "wrong", "Wrong username or password."},
                {"expired", "expired123", "This account has expired."},
                {"banned", "banned123", "This account is banned."},
                {"disabled", "disabled123", "This account is disabled."}};
        for (String[] c : cases) {
            // Without the reset, the previous case's toast would end submit's wait at once and
            // satisfy the message check.
            ShadowToast.reset();
            LoginUsernamePasswordActivity login = form();
            assertEquals(null, submit(login, c[0], c[1]));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the six refused logins stored a username.
        assertEquals("", PreferenceHelper.get(app).prefs.getString("username", ""));
    }

    @Test
    public void anUnreachableHostSendsTheLoginToEachCandidateInTurn() throws Exception {
        // Nothing listens on port 9 of the local host.
        String dead = "http://127.0.0.1:9";
        // active_url is the dead host and the comma-separated candidates list it before the
        // working panel. The login still succeeds, and burl_verified records the candidate that
        // answered.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("active_url", dead).putString("burl_candidates", dead + "," + panel.baseUrl()).commit();
        Intent next = submit(form(), "demo", "demo123");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(panel.baseUrl(), app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("burl_verified", ""));
    }

    @Test
    public void anActivationCodeLogsInWithItsAccount() throws Exception {
        LoginUsernamePasswordActivity login = form();
        login.activeCodeTab.performClick();
        // A ten-digit code the panel does not know is refused with a toast. The known one then
        // signs in as demo.
        login.activeCodeField.setText("0000000000");
        login.submitCodeButton.performClick();
        AppRun.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid activation code.", ShadowToast.getTextOfLatestToast());
        login.activeCodeField.setText("1234567890");
        login.submitCodeButton.performClick();
        AppRun.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("demo", PreferenceHelper.get(app).prefs.getString("username", ""));
    }

    @Test
    public void aSavedAccountSignsInFromTheList() throws Exception {
        // Saves an account with a display label, so a saved user exists when the entry intent is
        // built.
        new LiveTvDatabaseHelper(app).addUser(new RecentUser("Living room", "trial", "trial123"));
        // With a saved user, the entry point is the account list rather than the form. The splash
        // activity is only built, not created, to serve as a Context.
        Intent entry = LoginUsernamePasswordActivity.createLoginIntent(Robolectric.buildActivity(SplashActivity.class).get());
        assertEquals(AllUsersListActivity.class.getName(), entry.getComponent().getClassName());
        AllUsersListActivity list = AppRun.open(AllUsersListActivity.class, entry);
        // The list is measured and laid out by hand so that getChildAt(0) returns the saved
        // account's row.
        list.usersRecycler.measure(0, 0);
        list.usersRecycler.layout(0, 0, 1000, 1000);
        list.usersRecycler.getChildAt(0).findViewById(R.id.user_content).performClick();
        // Tapping the account starts the form with the username prefilled.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals("trial", form.getStringExtra("prefill_username"));
        LoginUsernamePasswordActivity login = AppRun.open(LoginUsernamePasswordActivity.class, form);
        // The form opened with that intent signs in without a click on submit.
        AppRun.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("trial", PreferenceHelper.get(app).prefs.getString("username", ""));
    }
}
