/*
 * Parcelable holder for a name and its count, written to a Parcel as the string followed by the
 * int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedCount implements Parcelable{
    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }

    public NamedCount() {
    }

    /**
     * Whatever rebuilds an instance must read the fields in the order writeToParcel writes them:
     * name first, then count.
     */
    public static final Parcelable.Creator<NamedCount> CREATOR = new ParcelCreatorFactory(11);
}
