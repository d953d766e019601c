package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The external players the user added: the installed apps chosen to play streams instead of the built-in player. */
public class AddedExternalPlayerActivity extends BaseActivity {
}
