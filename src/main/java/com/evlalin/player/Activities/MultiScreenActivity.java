/*
 * Runs several live-channel players on one screen. onCreate reads the login, server URL and stream
 * format, finds up to four player views and placeholders, and gives every view present a
 * long-press listener for its slot index. A long press lists the open live channels from the
 * shared catalogue. Picking one records the slot name, releases that slot's old player and hands
 * the stream id to a PlayerCallbackHandler of this layout's slot kind. Subclasses pass their
 * layout and two kind numbers through the package-private constructor and may override
 * slotListener. chosen maps the settings' screen value to a LAYOUTS class, and onDestroy releases
 * whichever players are non-null.
 */
package com.evlalin.player.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ClickAction2;
import unnamed.SettingsDialogClickListener;
import unnamed.PlayerCallbackHandler;
import unnamed.PreferenceHelper;
import unnamed.SettingsHelper;
import unnamed.StreamHelper;

/**
 * The multi-screen player with four live channels on screen at once. The other layouts extend it
 * with their own layout, their PlayerCallbackHandler kind and their back-button ClickAction2 kind.
 * A long press on a slot picks the channel it plays.
 */
public class MultiScreenActivity extends BaseActivity {

    /** The layouts of the settings' multi-screen choice ("defalut", "screen1" … "screen5"). */
    public static final Class<?>[] LAYOUTS = {MultiScreenActivity.class, MultiScreenOneActivity.class, MultiScreenTwoActivity.class,
            MultiScreenThreeActivity.class, MultiScreenFourActivity.class, MultiScreenFiveActivity.class};
    /**
     * Slot names by index. slotListener turns index i into SLOTS[i], and onScreenLongClick turns
     * the name back into an index into players(). This order must therefore match both the slots
     * array in onCreate and players().
     */
    public static final String[] SLOTS = {"one", "two", "three", "four"};

    public String selectedScreen, streamFormat, serverUrl, username, password, streamUrl, streamType;
    public SimpleExoPlayer playerOne, playerTwo, playerThree, playerFour;
    public PlayerView playerViewOne, playerViewTwo, playerViewThree, playerViewFour;
    public long positionOne, positionTwo, positionThree, positionFour;
    public View placeholderOne, placeholderTwo, placeholderThree, placeholderFour;

    /**
     * Fixed per layout class. layoutId is the view inflated in onCreate, slotKind picks the
     * PlayerCallbackHandler kind, and backKind picks the ClickAction2 kind of the back button.
     */
    final int layoutId, slotKind, backKind;

    public MultiScreenActivity() {
        // The four-player default layout, with slot kind 17 and back kind 14.
        this(R.layout.activity_multi_screen, 17, 14);
    }

    /**
     * Package-private, so the layout subclasses in this package supply their own layout and kind
     * numbers.
     */
    MultiScreenActivity(int layoutId, int slotKind, int backKind) {
        this.layoutId = layoutId;
        this.slotKind = slotKind;
        this.backKind = backKind;
    }

    /** The multi-screen layout chosen in the settings. */
    public static Class<?> chosen(Context context) {
        // With no "screen" setting, "defalut" is looked up. indexOf gives -1 for a value not in
        // SCREENS, and Math.max turns that into 0, the default layout. A value at SCREENS index 3
        // opens LAYOUTS[3], MultiScreenThreeActivity, so the two arrays must stay in the same
        // order.
        String screen = SettingsHelper.get(context).prefs.getString("screen", "defalut");
        return LAYOUTS[Math.max(0, Arrays.asList(SettingsDialogClickListener.SCREENS).indexOf(screen))];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        username = PreferenceHelper.get(this).prefs.getString("username", "");
        password = PreferenceHelper.get(this).prefs.getString("password", "");
        serverUrl = AppConfig.provider.getConfig(this).getServerUrl();
        streamFormat = SettingsHelper.get(this).prefs.getString("StreamFormat", "");
        playerViewOne = findViewById(R.id.playerViewOne);
        playerViewTwo = findViewById(R.id.playerViewTwo);
        playerViewThree = findViewById(R.id.playerViewThree);
        playerViewFour = findViewById(R.id.playerViewFour);
        placeholderOne = findViewById(R.id.placeholderOne);
        placeholderTwo = findViewById(R.id.placeholderTwo);
        placeholderThree = findViewById(R.id.placeholderThree);
        placeholderFour = findViewById(R.id.placeholderFour);
        // Pairs each placeholder with its player view by slot index 0 to 3, and both views of a
        // slot get the same listener. findViewById returns null for an id the layout lacks, so the
        // null check skips slots that layouts with fewer players do not have.
        View[][] slots = {{placeholderOne, playerViewOne}, {placeholderTwo, playerViewTwo},
                {placeholderThree, playerViewThree}, {placeholderFour, playerViewFour}};
        for (int i = 0; i < slots.length; i++) {
            for (View view : slots[i]) {
                if (view != null) view.setOnLongClickListener(slotListener(i));
            }
        }
        findViewById(R.id.btn_back).setOnClickListener(new ClickAction2(backKind, this));
    }

    /**
     * A new listener is made per slot. Returning true consumes the long press, so no click follows
     * it.
     */
    View.OnLongClickListener slotListener(int slot) {
        return view -> {
            onScreenLongClick(view, SLOTS[slot]);
            return true;
        };
    }

    /** Opens the channel menu of one screen slot ("one", "two", ...): the picked channel plays there. */
    public void onScreenLongClick(View view, String slot) {
        // Only the streams filterOpenLiveStreams keeps are offered. The dialog's which index maps
        // straight back into this list, so names are built in the same order.
        ArrayList<LiveStreamGetterSetter> channels = StreamHelper.filterOpenLiveStreams(this, AppState.catalogue.getLiveStreamGetterSetters());
        String[] names = new String[channels.size()];
        for (int i = 0; i < names.length; i++) names[i] = channels.get(i).getName();
        new AlertDialog.Builder(this).setTitle(R.string.multi_pick_channel).setItems(names, (dialog, which) -> {
            selectedScreen = slot;
            // The slot name becomes an index into players(); for example, "three" gives index 2,
            // which is playerThree. That player is released before the handler starts the new
            // channel.
            SimpleExoPlayer old = players()[Arrays.asList(SLOTS).indexOf(slot)];
            if (old != null) old.release();
            // A new handler is made for each pick, with this layout's slotKind. selectedScreen is
            // set before this call, so it already names the slot when the handler runs.
            new PlayerCallbackHandler(slotKind, this).onSlotChanged(channels.get(which).getStream_id());
        }).show();
    }

    SimpleExoPlayer[] players() {
        // Built fresh on each call from the current fields, so it sees players assigned after
        // onCreate. Its order matches SLOTS.
        return new SimpleExoPlayer[]{playerOne, playerTwo, playerThree, playerFour};
    }

    @Override
    public void onDestroy() {
        // Releases each player that is non-null before super.onDestroy. Slots never filled are
        // null and are skipped.
        for (SimpleExoPlayer player : players()) {
            if (player != null) player.release();
        }
        super.onDestroy();
    }
}
