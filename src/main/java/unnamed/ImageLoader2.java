package unnamed;

import android.content.Context;

/** Entry point of image loading: {@code ImageLoader2.instance.with(context).load(url).into(view)}, done by Glide. */
public final class ImageLoader2 {

    public static final ImageLoader2 instance = new ImageLoader2(null);
    public static final ImageLoader2 provider = instance;

    public final Context context;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public final ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public final ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(context, url);
    }
}
