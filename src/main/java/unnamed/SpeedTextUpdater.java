package unnamed;

import com.evlalin.player.Activities.SpeetTestActivity;

import java.text.DecimalFormat;

/**
 * Sets SpeetTestActivity's speed text from the given display holder and test
 * result. {@code mode == 0} formats the download speed; any other value
 * formats the upload speed.
 */
public final class SpeedTextUpdater implements Runnable {

    public final int mode;
    public final SpeedTestState holder;
    public final SpeedTestResult result;

    public SpeedTextUpdater(SpeedTestState holder, SpeedTestResult result, int mode) {
        // The mode is fixed when the object is built. 0 means download, and every other value
        // means upload.
        this.mode = mode;
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void run() {
        // holder.activity must be a SpeetTestActivity and holder.decimalFormat a DecimalFormat;
        // either cast fails otherwise.
        switch (mode) {
            case 0: {
                ((SpeetTestActivity) holder.activity).resultView.setText(
                        ((DecimalFormat) holder.decimalFormat).format(result.downloadSpeed));
                break;
            }
            default: {
                ((SpeetTestActivity) holder.activity).resultView.setText(
                        ((DecimalFormat) holder.decimalFormat).format(result.uploadSpeed));
                break;
            }
        }
    }
}
