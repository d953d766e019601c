/*
 * Handles a saved account's edit and delete buttons; the adapter's owner must be the accounts
 * screen, as both paths cast it.
 */
package unnamed;

import android.view.View;

import com.evlalin.player.Activities.AllUsersListActivity;
import com.evlalin.player.GetterSetter.RecentUser;

/** A saved account's buttons: 0 edits it in the login form, 1 removes it from the list. */
public final class RecentUserActionListener implements View.OnClickListener {

    public final MultiListAdapter adapter;
    public final RecentUser user;
    public final RecentUserViewHolder holder;
    public final int kind;

    public RecentUserActionListener(MultiListAdapter adapter, RecentUser user, RecentUserViewHolder holder, int kind) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AllUsersListActivity activity = (AllUsersListActivity) adapter.owner;
        if (kind == 0) {
            // false opens the form for editing, unlike the row tap, which passes true to sign in.
            activity.openLogin(user, false);
        } else {
            // Deletes the account by username, then reloads the list so the row disappears.
            new LiveTvDatabaseHelper(activity).removeUser(user.getUsername());
            activity.loadUsers(null, null, true, null);
        }
    }
}
