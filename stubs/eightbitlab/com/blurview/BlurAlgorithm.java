/* Stand-in for Dimezis BlurView's BlurAlgorithm (see BlurView): the blur a BlurView is set up with. */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
