/* Stand-in for the tooltip background drawable the shipped app carried under an obfuscated name: a rounded bubble with an arrow. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TooltipDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float shadow;
    private final float arrowHeight;
    private final float arrowWidth;
    private final float radius;

    /** True: the bubble sits below its anchor, so the arrow is on its top edge. */
    public boolean showBelow = true;
    /** The arrow's centre, in pixels from the bubble's left edge. */
    public float arrowX;

    public TooltipDrawable(float shadow, float arrowHeight, float arrowWidth, float arrowX, float radius) {
        this.shadow = shadow;
        this.arrowHeight = arrowHeight;
        this.arrowWidth = arrowWidth;
        this.arrowX = arrowX;
        this.radius = radius;
        paint.setColor(Color.argb(235, 32, 32, 32));
        paint.setShadowLayer(shadow, 0f, shadow / 2f, Color.argb(96, 0, 0, 0));
    }

    /** Rebuilds the bubble's outline for the given bounds, with the arrow on the anchor's side. */
    public void updatePath(Rect bounds) {
        path.reset();
        RectF box = new RectF(bounds.left + shadow, bounds.top + shadow + (showBelow ? arrowHeight : 0f),
                bounds.right - shadow, bounds.bottom - shadow - (showBelow ? 0f : arrowHeight));
        if (box.width() <= 0f || box.height() <= 0f) {
            return;
        }
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float x = Math.max(box.left + radius + arrowWidth / 2f,
                Math.min(bounds.left + arrowX, box.right - radius - arrowWidth / 2f));
        Path arrow = new Path();
        if (showBelow) {
            arrow.moveTo(x - arrowWidth / 2f, box.top);
            arrow.lineTo(x, box.top - arrowHeight);
            arrow.lineTo(x + arrowWidth / 2f, box.top);
        } else {
            arrow.moveTo(x - arrowWidth / 2f, box.bottom);
            arrow.lineTo(x, box.bottom + arrowHeight);
            arrow.lineTo(x + arrowWidth / 2f, box.bottom);
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updatePath(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
