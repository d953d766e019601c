package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evlalin.player.R;

import java.io.File;

/**
 * Click on a recording row: a finished recording opens in another app that plays video; one still
 * being recorded only says so.
 */
public final class RecordingClickListener implements View.OnClickListener {
    public final MultiListAdapter adapter;
    public final boolean isRecording;
    public final File file;

    public RecordingClickListener(MultiListAdapter adapter, boolean isRecording, File file) {
        this.adapter = adapter;
        this.isRecording = isRecording;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        if (isRecording) {
            Toast.makeText(adapter.context, R.string.recording_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.exists()) {
            Toast.makeText(adapter.context, R.string.recording_file_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean opened;
        try {
            opened = adapter.openWithExternalApp(FileProvider.getUriForFile(adapter.context,
                    adapter.context.getPackageName() + ".updates", file), "video/*");
        } catch (RuntimeException e) {
            // A file outside the FileProvider's paths gets no content uri.
            opened = false;
        }
        if (!opened) {
            Toast.makeText(adapter.context, R.string.recording_no_player, Toast.LENGTH_SHORT).show();
        }
    }
}
