/*
 * Completes a drop by passing the dragged ClipData into a view's content handling, choosing a
 * platform-backed or compat content builder by API level. The TextView variant first moves the
 * caret to the drop point inside a batch edit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {
    public static boolean handleDropIntoTextView(DragEvent event, TextView textView, Activity activity) {
        // Grants this activity access to content URIs carried by the drag, which has to happen
        // before the clip is read.
        activity.requestDragAndDropPermissions(event);
        // Character offset nearest the drop coordinates; the caret is collapsed there so it sits
        // where the item was dropped.
        int offsetForPosition = textView.getOffsetForPosition(event.getX(), event.getY());
        textView.beginBatchEdit();
        // The try/finally keeps endBatchEdit paired with beginBatchEdit even when receiving the
        // content throws.
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = event.getClipData();
            ContentBuilder builder;
            // API 31 and up use the platform builder; older versions fill the compat builder's
            // clip and source fields directly, both with source 3.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new PlatformContentBuilder(clipData, 3);
            } else {
                CompatContentBuilder compatBuilder = new CompatContentBuilder();
                builder = compatBuilder;
                compatBuilder.clip = clipData;
                compatBuilder.source = 3;
            }
            ViewContentHelper.performReceive(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        // Returns true so the drop is reported as handled.
        return true;
    }

    public static boolean handleDropIntoView(DragEvent event, View view, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        ClipData clipData = event.getClipData();
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentBuilder(clipData, 3);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 3;
        }
        ViewContentHelper.performReceive(view, builder.build());
        return true;
    }
}
