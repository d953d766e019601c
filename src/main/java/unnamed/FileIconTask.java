package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.player.R;

/**
 * Reads a recorded video file off the main thread: into an ImageView it puts a frame of the video,
 * into a TextView the video's duration ("mm:ss" or "hh:mm:ss").
 */
public final class FileIconTask extends AsyncTask<Void, Void, Object> {
    public final View target;
    public final String path;

    public FileIconTask(View target, String path) {
        this.target = target;
        this.path = path;
        // A recycled row may be rebound to another file before this task ends; the tag tells.
        target.setTag(R.id.tv_recordings, path);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (target instanceof ImageView) {
                return retriever.getFrameAtTime();
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? null : MultiListAdapter.formatDuration(Long.parseLong(duration));
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (!path.equals(target.getTag(R.id.tv_recordings))) {
            return;
        }
        if (target instanceof ImageView) {
            if (result instanceof Bitmap) {
                ((ImageView) target).setImageBitmap((Bitmap) result);
            } else {
                ((ImageView) target).setImageResource(R.drawable.icx_recording_d);
            }
        } else if (result != null) {
            ((TextView) target).setText((String) result);
        }
    }
}
