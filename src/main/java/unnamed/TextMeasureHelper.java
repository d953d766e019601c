/*
 * Measures text width with a shared TextPaint and caches the result until the appearance changes.
 * It also forwards appearance and state changes to a weakly held host.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/** A helper class for text measurement in {@link TextDrawableHost}. */
public final class TextMeasureHelper {
    /**
     * Will be set to true when the {@link
     * TextAppearanceSpec} changes. This notifies that the text width
     * must be recalculated.
     */
    public boolean widthValid = true;

    /** The last text width measured. */
    public float measuredWidth;

    public final TextPaint paint = new TextPaint(1);
    public final FontCallbackDispatch drawableCallback;
    /**
     * Held weakly so the helper does not keep the host alive; every use checks for null.
     */
    public WeakReference callbackRef = new WeakReference(null);
    public TextAppearanceSpec drawable;

    public TextMeasureHelper(TextDrawableHost chipTextDrawable) {
        this.drawableCallback = new FontCallbackDispatch(1, this);
        this.callbackRef = new WeakReference(chipTextDrawable);
    }

    public final float measureTextWidth(String text) {
        // While the flag is false the cached width is returned whatever text is passed, so new
        // text is not remeasured until the flag is set to true again. Null text measures as 0.
        if (!this.widthValid) {
            return this.measuredWidth;
        } else {
            float width;
            if (text == null) {
                width = 0.0F;
            } else {
                width = this.paint.measureText((CharSequence) text, 0, text.length());
            }

            this.measuredWidth = width;
            this.widthValid = false;
            return width;
        }
    }

    public final void setDrawable(TextAppearanceSpec drawable, Context context) {
        TextAppearanceSpec current = this.drawable;
        // Setting the same instance again does nothing. Setting null stores it and notifies the
        // host, but leaves the paint and the cached width as they were.
        if (current != drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                TextPaint textPaint = this.paint;
                FontCallbackDispatch callback = this.drawableCallback;
                drawable.applyMeasureState(context, textPaint, callback);
                TextDrawableHost host = (TextDrawableHost) this.callbackRef.get();
                if (host != null) {
                    // The host's drawable state is copied into the paint before applyDrawState
                    // runs on it.
                    this.paint.drawableState = host.getState();
                }

                drawable.applyDrawState(context, this.paint, callback);
                // Marks the cached width stale, so the next measureTextWidth call measures again.
                this.widthValid = true;
            }

            TextDrawableHost host = (TextDrawableHost) this.callbackRef.get();
            if (host != null) {
                // The host is told about a size change and its current state is re-applied, for
                // both non-null and null appearances.
                host.onTextSizeChange();
                host.onStateChange(host.getState());
            }
        }

    }
}
