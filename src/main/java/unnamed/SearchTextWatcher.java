package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.evlalin.player.Activities.EpgCategoryActivity;

/**
 * Typing in a list screen's search field filters its list as the text changes. On the guide
 * screen kind 0 is the channel search (FocusHelper's filter) and kind 1 the category search
 * (ChannelCategoryAdapter's filter).
 */
public final class SearchTextWatcher implements TextWatcher {

    public final Activity activity;
    public final int kind;

    public SearchTextWatcher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity instanceof EpgCategoryActivity) {
            EpgCategoryActivity epg = (EpgCategoryActivity) activity;
            if (kind == 0 && epg.streamAdapter != null) {
                epg.streamAdapter.getFilter().filter(s.toString());
            } else if (kind == 1 && epg.categoryAdapter != null) {
                epg.categoryAdapter.getFilter().filter(s.toString());
            }
        }
    }
}
