package unnamed;

import android.widget.CompoundButton;

/** Radios of the catch-up format dialog: 0 .ts, 1 .m3u8, into the array the save button reads. */
public final class CatchupRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final String[] holder;
    public final int mode;

    public CatchupRadioListener(String[] holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) holder[0] = mode == 1 ? ".m3u8" : ".ts";
    }
}
