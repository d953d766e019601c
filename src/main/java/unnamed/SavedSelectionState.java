/*
 * Parcelable holding a string list and a typed list of androidx.fragment.app.b; CREATOR builds
 * instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedSelectionState implements Parcelable {
    public static final Parcelable.Creator<SavedSelectionState> CREATOR = new ParcelCreator(5);
    public final ArrayList<String> names;
    public final ArrayList<androidx.fragment.app.b> items;

    public SavedSelectionState(Parcel parcel) {
        this.names = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.items);
    }
}
