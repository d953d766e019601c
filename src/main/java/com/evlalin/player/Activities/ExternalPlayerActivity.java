package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The external players screen: lists the video player apps installed on the device so the user can add one. */
public class ExternalPlayerActivity extends BaseActivity {
}
