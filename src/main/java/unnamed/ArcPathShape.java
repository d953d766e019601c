/*
 * Draws a peak around center x: arcTo to the left foot, then straight lines up to the peak and
 * down to the mirrored right foot.
 */
package unnamed;

public final class ArcPathShape extends AppConfigProvider {
    public final float radius;

    public ArcPathShape(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override
    public final void drawPath(float length, float center, float interpolation, PathSink pathSink) {
        double radius = this.radius;
        float offset = (float) (Math.sqrt(2.0d) * radius / 2.0d);
        // height equals offset, since r² − r²/2 = r²/2; radius 10 gives both about 7.07 and a peak
        // at y ≈ −4.14.
        float height = (float) Math.sqrt(Math.pow(radius, 2.0d) - Math.pow(offset, 2.0d));
        pathSink.arcTo(center - offset, (float) -(Math.sqrt(2.0d) * radius - radius) + height, 270.0f, 0.0f);
        pathSink.lineTo(center, (float) -(Math.sqrt(2.0d) * radius - radius));
        pathSink.lineTo(center + offset, (float) -(Math.sqrt(2.0d) * radius - radius) + height);
    }
}
