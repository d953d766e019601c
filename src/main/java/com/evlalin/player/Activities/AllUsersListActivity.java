package com.evlalin.player.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.RecentUser;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.LiveTvDatabaseHelper;
import unnamed.MultiListAdapter;

/** The saved accounts: pick one to sign in with it, edit or remove one, or add another. */
public class AllUsersListActivity extends BaseActivity {

    public RecyclerView usersRecycler;
    public MultiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_users_list);
        usersRecycler = findViewById(R.id.users_recycler);
        usersRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_add_user).setOnClickListener(v -> openLogin(null, false));
        loadUsers(null, null, false, null);
    }

    /**
     * Lists the saved accounts again: shows the message if there is one, scrolls to the given
     * username, and with no account left (when asked) goes on to the login form.
     */
    public final void loadUsers(String focusUsername, String message, boolean leaveWhenEmpty, Runnable onLoaded) {
        ArrayList<RecentUser> users = new LiveTvDatabaseHelper(this).getUsers();
        if (users.isEmpty() && leaveWhenEmpty) {
            openLogin(null, false);
            return;
        }
        adapter = new MultiListAdapter(this, users, this);
        usersRecycler.setAdapter(adapter);
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUsername().equals(focusUsername)) usersRecycler.scrollToPosition(i);
        }
        if (onLoaded != null) onLoaded.run();
    }

    /** The login form, filled in with the account when there is one, and sent at once when asked. */
    public final void openLogin(RecentUser user, boolean submit) {
        Intent intent = new Intent(this, LoginUsernamePasswordActivity.class);
        if (user != null) {
            intent.putExtra("prefill_username", user.getUsername());
            intent.putExtra("prefill_password", user.getPassword());
            intent.putExtra("prefill_profile_name", user.getProfileName());
            intent.putExtra("auto_submit", submit);
        }
        startActivity(intent);
        finish();
    }
}
