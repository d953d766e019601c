/* Stand-in for material's ShapePath (the path an edge or a swipe draws into), as AppHelpers' and ArcPathShape's library parts name it. */
package unnamed;

public interface PathSink {
    void lineTo(float x, float y);

    void arcTo(float left, float top, float right, float bottom);
}
