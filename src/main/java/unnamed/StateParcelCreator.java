/*
 * Rebuilds a DownloadBlockState from a parcel so block state can travel as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        StreamHelper.checkNotNullArgument(parcel, "source");
        final DownloadBlockState state = new DownloadBlockState();
        // Fields are read as two ints and then three longs; the writer must use the same order and
        // types.
        state.setDownloadId(parcel.readInt());
        state.setBlockPosition(parcel.readInt());
        state.setStartByte(parcel.readLong());
        state.setEndByte(parcel.readLong());
        state.setDownloadedBytes(parcel.readLong());
        return state;
    }

    @Override
    public final Object[] newArray(final int n) {
        // Typed array sized n, as the Creator contract requires.
        return new DownloadBlockState[n];
    }
}
