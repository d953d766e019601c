/*
 * Derives its scale from the first argument alone, through InterpolatorUtils.lerp between 0.4 and
 * 1.
 */
package unnamed;

public final class EaseInterpolator extends StreamEncoder {
    public EaseInterpolator(int pace) {
        super(pace);
    }

    @Override
    public float getScale(float old, float nxt) {
        return InterpolatorUtils.lerp(0.4f, 1, old);
    }
}
