/* Stand-in for androidx.core's API 25 InputContentInfoCompat implementation (a committed content's uris and description), the target of FeatureAdapter's library mode 18. */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentInfoHolder {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
