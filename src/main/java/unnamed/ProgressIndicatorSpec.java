/*
 * Reads a progress indicator's look from styled attributes, with fallbacks, all set once in the
 * constructor: track thickness, corner radius, show and hide behaviours, indicator colours and
 * track colour. Subclasses react to changes through onSpecChanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class ProgressIndicatorSpec {
    public int hideAnimationBehavior;
    public int[] indicatorColors;
    public int showAnimationBehavior;
    public int trackColor;
    public int trackCornerRadius;
    public int trackThickness;

    public ProgressIndicatorSpec(Context context, AttributeSet attrs, int defaultStyle, int defaultStyleRes) {
        this.indicatorColors = new int[0];
        int defaultTrackThickness = context.getResources().getDimensionPixelSize(MaterialDimens.mtrl_progress_track_thickness);
        int[] attrArray = MaterialStyleables.BaseProgressIndicator;
        // The theme checks run before any attribute is read.
        ThemeChecks.checkCompatibleTheme(context, attrs, defaultStyle, defaultStyleRes);
        ThemeChecks.checkStyledAttributes(context, attrs, attrArray, defaultStyle, defaultStyleRes, new int[0]);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrArray, defaultStyle, defaultStyleRes);
        this.trackThickness = Base64Crypto.getDimension(context, typedArray, MaterialStyleables.BaseProgressIndicator_trackThickness, defaultTrackThickness);
        // The radius is capped at half the thickness, so a thickness of 8 px with a radius of 10
        // px gives 4 px.
        this.trackCornerRadius = Math.min(Base64Crypto.getDimension(context, typedArray, MaterialStyleables.BaseProgressIndicator_trackCornerRadius, 0), this.trackThickness / 2);
        this.showAnimationBehavior = typedArray.getInt(MaterialStyleables.BaseProgressIndicator_showAnimationBehavior, 0);
        this.hideAnimationBehavior = typedArray.getInt(MaterialStyleables.BaseProgressIndicator_hideAnimationBehavior, 0);

        int indicatorColorAttr = MaterialStyleables.BaseProgressIndicator_indicatorColor;
        // There are three cases. No value falls back to the theme's colorPrimary, and a plain
        // colour gives a single entry. A reference is loaded as an int array, which must not be
        // empty.
        if (!typedArray.hasValue(indicatorColorAttr)) {
            this.indicatorColors = new int[] {TunnelManager.resolveColor(context, MaterialAttrs.colorPrimary, -1)};
        } else if (typedArray.peekValue(indicatorColorAttr).type != TypedValue.TYPE_REFERENCE) {
            this.indicatorColors = new int[] {typedArray.getColor(indicatorColorAttr, -1)};
        } else {
            this.indicatorColors = context.getResources().getIntArray(typedArray.getResourceId(indicatorColorAttr, -1));
            if (this.indicatorColors.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }

        int trackColorAttr = MaterialStyleables.BaseProgressIndicator_trackColor;
        if (typedArray.hasValue(trackColorAttr)) {
            this.trackColor = typedArray.getColor(trackColorAttr, -1);
        } else {
            // Without a track colour, the first indicator colour is reused with its alpha set from
            // the theme's disabledAlpha; the default of 0.2 gives 0.2 * 255 = 51.
            this.trackColor = this.indicatorColors[0];
            TypedArray disabledAlphaArray = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
            float disabledAlpha = disabledAlphaArray.getFloat(0, 0.2f);
            // Recycled right after its single read, just as the main array is recycled at the end.
            disabledAlphaArray.recycle();
            this.trackColor = TunnelManager.withAlpha(this.trackColor, (int) (disabledAlpha * 255.0f));
        }
        typedArray.recycle();
    }

    /**
     * Subclasses implement this to respond when the spec's values change; nothing shown here calls
     * it.
     */
    public abstract void onSpecChanged();
}
