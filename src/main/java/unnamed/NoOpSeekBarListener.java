/*
 * Seek bar listener whose three callbacks all do nothing, for a SeekBar that needs a listener
 * attached but no reaction to progress or touches.
 */
package unnamed;

public final class NoOpSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // No operation
    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        // No operation
    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // No operation
    }
}
