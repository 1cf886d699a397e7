/*
 * A Parcelable that holds a width, a height and a shadow flag. writeToParcel writes width, then
 * height, then the flag as one byte, 1 or 0. CREATOR reads them back in that same order, so
 * changing the order on one side alone would mix up the values.
 */
package app.navigation2;

import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelableBounds implements Parcelable {

    public int width;

    public int height;

    public boolean hasShadow;

    public static final Parcelable.Creator<ParcelableBounds> CREATOR = new Parcelable.Creator<ParcelableBounds>() {
        public ParcelableBounds createFromParcel(Parcel parcel) {
            ParcelableBounds bounds = new ParcelableBounds();
            bounds.width = parcel.readInt();
            bounds.height = parcel.readInt();
            bounds.hasShadow = parcel.readByte() != 0;
            return bounds;
        }

        public ParcelableBounds[] newArray(int size) {
            return new ParcelableBounds[size];
        }
    };

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeByte((byte) (hasShadow ? 1 : 0));
    }
}
