/*
 * Moves a latest-movies card to its next backdrop URL, wrapping at the end of the list, loads it
 * into the card's cover image and reposts itself on the card's slideshow handler every 3 s. The
 * position is held in the one-element array passed in, so it carries from run to run. Setting the
 * handler to null ends the cycle at the next tick.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/** Shows a latest-movies card's next backdrop every 3 s while its slideshow handler is set. */
public final class BackdropSlideshowTask implements Runnable {
    public final LatestMovieViewHolder holder;
    public final int[] currentIndex;
    public final ArrayList backdropUrls;
    public final Context context;
    public final Drawable loadingBackdrop;
    public final Drawable noBackdrop;
    public final int kind;

    public BackdropSlideshowTask(LatestMovieViewHolder holder, int[] currentIndex, ArrayList backdropUrls, Context context,
            Drawable loadingBackdrop, Drawable noBackdrop, int kind) {
        this.holder = holder;
        this.currentIndex = currentIndex;
        this.backdropUrls = backdropUrls;
        this.context = context;
        this.loadingBackdrop = loadingBackdrop;
        this.noBackdrop = noBackdrop;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null handler is the stop signal, and returning here without reposting ends the chain.
        if (holder.slideshowHandler == null) {
            return;
        }
        // With 4 URLs and index 3, (3 + 1) % 4 gives 0, so the show starts over. The list must not
        // be empty: a size of 0 makes the modulo throw ArithmeticException.
        currentIndex[0] = (currentIndex[0] + 1) % backdropUrls.size();
        ImageRequestBuilder request = ImageLoader.instance.with(context).load((String) backdropUrls.get(currentIndex[0]));
        request.placeholderDrawable = loadingBackdrop;
        request.errorDrawable = noBackdrop;
        request.resize(600, 340);
        request.strategy = DiskCacheStrategy.RESOURCE;
        request.into(holder.coverImage);
        holder.slideshowHandler.postDelayed(this, 3000L);
    }
}
