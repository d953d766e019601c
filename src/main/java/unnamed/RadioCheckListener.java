package unnamed;

import android.widget.CompoundButton;

/**
 * Radios of the stream format (0 native, 1 .ts, 2 .m3u8) and EPG timeline (3 WithEPG, 4 AllChannels)
 * dialogs: checking one puts its value in the shared one-element array the save button reads.
 */
public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final String[] VALUES = {"native", ".ts", ".m3u8", "WithEPG", "AllChannels"};
    public final String[] holder;
    public final int mode;

    public RadioCheckListener(String[] holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) holder[0] = VALUES[mode];
    }
}
