package unnamed;

import android.widget.CompoundButton;

/** A radio of a choice held in a one-element array: checking it stores its value (the mode). */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int[] holder;
    public final int value;

    public CheckedChangeListener(int[] holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) holder[0] = value;
    }
}
