/* Stand-in for Dimezis BlurView's RenderEffectBlur (see BlurView), the API 31+ blur. */
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
