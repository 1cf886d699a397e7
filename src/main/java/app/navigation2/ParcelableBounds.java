package app.navigation2;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.android.telemetry.v_2;

/**
 * Parcel layout is int width, int height, then one byte for hasShadow; CREATOR must read in this
 * order.
 */
public final class ParcelableBounds implements Parcelable {

    public int width;

    public int height;

    public boolean hasShadow;

    public static final Parcelable.Creator<ParcelableBounds> CREATOR = new v_2(11);

    @Override
    public final int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        // 1 for true and 0 for false.
        parcel.writeByte((byte) (hasShadow ? 1 : 0));
    }
}
