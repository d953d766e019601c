/*
 * Carries a float and an int alongside a view's parent state through a Parcel so both survive
 * saved-state restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class FloatSavedState extends AbsSavedState {
    public static final Parcelable.Creator<FloatSavedState> CREATOR = new ParcelCreatorFactory(29);
    public float floatValue;
    public int intValue;

    /**
     * Reads parent state, then float, then int, mirroring writeToParcel; changing either order
     * misreads the values.
     */
    public FloatSavedState(Parcel source) {
        super(source.readParcelable(FloatSavedState.class.getClassLoader()));
        floatValue = source.readFloat();
        intValue = source.readInt();
    }

    public FloatSavedState(ParentState superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(floatValue);
        out.writeInt(intValue);
    }
}
