package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/** Shows the layout while the switch is on and hides it while it is off (the proxy login fields). */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout layout;
    public final int kind;

    public CheckChangeListener(LinearLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        layout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
