/* Stand-in for the background step of emoji2 1.2.0's EmojiCompatInitializer.BackgroundDefaultLoader (its package-private doLoad), which no public member runs. */
package androidx.emoji2.text;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundLoaderCalls {

    private BackgroundLoaderCalls() {
    }

    /**
     * Runs the loader's doLoad on the calling thread: it finds the font-provider config, loads the
     * emoji metadata with the given executor and tells the callback, shutting the executor down.
     */
    public static void doLoad(EmojiCompat.MetadataRepoLoader loader,
            EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        try {
            Method method = loader.getClass().getDeclaredMethod("doLoad",
                    EmojiCompat.MetadataRepoLoaderCallback.class, ThreadPoolExecutor.class);
            method.setAccessible(true);
            method.invoke(loader, callback, executor);
        } catch (InvocationTargetException e) {
            callback.onFailed(e.getCause());
            executor.shutdown();
        } catch (ReflectiveOperationException e) {
            callback.onFailed(e);
            executor.shutdown();
        }
    }
}
