package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.evlalin.player.R;

/**
 * Delete button of a recording row (kind 9): asks first, then ClickHandler2 kind 4 deletes the file,
 * drops the row and updates the screen.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiListAdapter adapter;
    public final RecordingViewHolder holder;

    public DeleteClickListener(int kind, MultiListAdapter adapter, RecordingViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The row's current position, so rows removed since binding do not shift the target.
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.recording_delete_title)
                .setMessage(R.string.recording_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, adapter.context.getString(R.string.vpn_menu_delete),
                (d, which) -> new ClickHandler2(adapter, dialog, position, 4).onClick(view));
        dialog.show();
    }
}
