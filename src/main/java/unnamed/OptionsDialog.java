/*
 * Shows a one-off AlertDialog whose rows reuse the platform's simple list item, each with an icon
 * added on its left; the builder's click handler passes the tapped row's index to the callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** A titled list of options, each an icon and a text; the chosen row's index goes to the listener. */
public final class OptionsDialog {

    public static void show(Context context, String title, final int[] icons, String[] texts, final ItemClickCallback listener) {
        ArrayAdapter<String> rows = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // icons is indexed by the same position as texts, so it needs at least as many
                // entries; a 0 entry leaves that row without an icon.
                row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                return row;
            }
        };
        new AlertDialog.Builder(context).setTitle(title)
                .setAdapter(rows, (dialog, which) -> listener.onItemClick(which))
                .show();
    }
}
