package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The saved accounts: pick one to sign in with it, or add another. */
public class AllUsersListActivity extends BaseActivity {
}
