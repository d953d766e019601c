package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class EpgSourceUtils {

    /** The object CatalogueCache.writeSerializedCache saved under key, or null if there is none. */
    public static Object loadObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(CatalogueCache.cacheFile(context, key + ".ser")))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
