package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** One image load: the URL, the drawables shown while it loads and when it fails. */
public final class ImageRequestBuilder {

    public final Context context;
    public final String url;
    public int placeholderResId;
    public int errorResId;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;

    public ImageRequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public final void into(ImageView view) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholderResId != 0) request = request.placeholder(placeholderResId);
        if (errorResId != 0) request = request.error(errorResId);
        if (placeholderDrawable != null) request = request.placeholder(placeholderDrawable);
        if (errorDrawable != null) request = request.error(errorDrawable);
        request.into(view);
    }
}
