/* Stand-in for the image decoder FeatureAdapter's library part calls: decodes a stream into an image view. */
package unnamed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class BitmapDecoder {
    public final InputStream stream;

    public BitmapDecoder(InputStream stream) {
        this.stream = stream;
    }

    public void into(ImageView view) {
        view.setImageBitmap(BitmapFactory.decodeStream(stream));
    }
}
