/* Stand-in for a library holder of a TextView, the target of FeatureAdapter's library mode 0. */
package unnamed;

import android.widget.TextView;

public class TextHolder {
    public final TextView textView;

    public TextHolder(TextView textView) {
        this.textView = textView;
    }
}
