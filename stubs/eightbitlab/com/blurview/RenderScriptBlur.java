/* Stand-in for Dimezis BlurView's RenderScriptBlur (see BlurView), the blur before API 31. */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
