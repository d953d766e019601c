/*
 * Handles taps on the four rows of the content-selection dialog (live, movies, series, guide). The
 * tapped view is matched by identity to a row index; that row's box is toggled, and its background
 * follows the new checked state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evlalin.player.R;

/** A row of the content-selection dialog: a tap ticks or clears its box and marks the row. */
public final class ContentItemClickListener implements View.OnClickListener {

    public final CheckBox[] boxes;
    public final LinearLayout[] rows;

    public ContentItemClickListener(CheckBox liveBox, LinearLayout liveRow, CheckBox moviesBox, LinearLayout moviesRow,
                                    CheckBox seriesBox, LinearLayout seriesRow, CheckBox epgBox, LinearLayout epgRow) {
        this.boxes = new CheckBox[]{liveBox, moviesBox, seriesBox, epgBox};
        this.rows = new LinearLayout[]{liveRow, moviesRow, seriesRow, epgRow};
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < rows.length; i++) {
            // Boxes and rows share indexes, so a tap on rows[2] toggles the series box; a view
            // that is not one of the rows changes nothing.
            if (rows[i] == view) {
                boxes[i].setChecked(!boxes[i].isChecked());
                rows[i].setBackgroundResource(boxes[i].isChecked()
                        ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);
            }
        }
    }
}
