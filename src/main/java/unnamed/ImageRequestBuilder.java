package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** One image load: the URL, the drawables shown while it loads and when it fails. */
public final class ImageRequestBuilder {

    public final Context context;
    public final String url;
    public int placeholderResId;
    public int errorResId;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
    /** What Glide keeps on disk for this load; null for its default. */
    public DiskCacheStrategy strategy;
    public int width, height;
    /** The part of the size shown first while the full image loads; 0 for none. */
    public float thumbnailSize;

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
        if (strategy != null) request = request.diskCacheStrategy(strategy);
        if (width > 0 && height > 0) request = request.override(width, height);
        if (thumbnailSize > 0) request = request.thumbnail(thumbnailSize);
        request.into(view);
    }

    /** Decodes the image at this size. */
    public final ImageRequestBuilder resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public final ImageRequestBuilder thumbnail(float sizeMultiplier) {
        this.thumbnailSize = sizeMultiplier;
        return this;
    }

    /** Loads the image into Glide's caches without showing it. */
    public final void preload(PreloadTarget target) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (strategy != null) request = request.diskCacheStrategy(strategy);
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(target);
    }
}
