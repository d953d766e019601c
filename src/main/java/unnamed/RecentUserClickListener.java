/*
 * One listener per saved-account row; a tap hands that account to the accounts screen, which must
 * own the adapter.
 */
package unnamed;

import android.view.View;

import com.evlalin.player.Activities.AllUsersListActivity;
import com.evlalin.player.GetterSetter.RecentUser;

/** A tap on a saved account (kind 13): signs in with it. */
public final class RecentUserClickListener implements View.OnClickListener {

    public final int kind;
    public final MultiListAdapter adapter;
    public final RecentUser user;

    public RecentUserClickListener(int kind, MultiListAdapter adapter, RecentUser user) {
        this.kind = kind;
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * Passes true, the sign-in case; the edit button calls openLogin with false.
     */
    @Override
    public final void onClick(View view) {
        ((AllUsersListActivity) adapter.owner).openLogin(user, true);
    }
}
