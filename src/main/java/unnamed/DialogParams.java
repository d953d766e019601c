/*
 * Plain holder that callers fill before DialogBuilder.create; each unset text leaves that part out
 * of the dialog.
 */
package unnamed;

import android.content.DialogInterface;

/** What a {@link DialogBuilder} puts in its dialog. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
