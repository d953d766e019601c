package unnamed;

import android.content.Context;

/** Entry point of image loading: {@code ImageLoader.instance.with(context).load(url).into(view)}, done by Glide. */
public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader(null);
    public static final ImageLoader provider = instance;

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public final ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public final ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(context, url);
    }
}
