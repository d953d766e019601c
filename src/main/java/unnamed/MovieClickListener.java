package unnamed;

import android.view.View;

/** A latest-movies card's Play (kind 0) and Download (kind 1) buttons: the dashboard page opens the movie for it. */
public final class MovieClickListener implements View.OnClickListener {
    public final MovieStreamsAdapter adapter;
    public final int position;
    public final int kind;

    public MovieClickListener(MovieStreamsAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            adapter.fragment.play(position);
        } else {
            adapter.fragment.download(position);
        }
    }
}
