/*
 * Immutable navigation settings (driving, voice, language, metric) that travel through a Parcel.
 * writeToParcel and the Parcel constructor must use the same order, with booleans as single bytes
 * and the language as a string, or fields would shift on read.
 */
package app.navigation;

import android.os.Parcel;
import android.os.Parcelable;


public final class NavigationState implements Parcelable {
    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<NavigationState> CREATOR = new Parcelable.Creator<NavigationState>() {
        public NavigationState createFromParcel(Parcel parcel) {
            return new NavigationState(parcel);
        }

        public NavigationState[] newArray(int size) {
            return new NavigationState[size];
        }
    };
    public final boolean driving;
    public final boolean voiceEnabled;
    public final String language;
    public final boolean metric;

    public NavigationState(String language, boolean driving, boolean voiceEnabled, boolean metric) {
        this.driving = driving;
        this.voiceEnabled = voiceEnabled;
        this.language = language;
        this.metric = metric;
    }

    /**
     * A zero byte gives false and any other byte gives true; metric follows the same rule through
     * its default of true.
     */
    public NavigationState(Parcel parcel) {
        boolean metric = true;
        this.driving = parcel.readByte() != 0;
        this.voiceEnabled = parcel.readByte() != 0;
        this.language = parcel.readString();
        if (parcel.readByte() == 0) metric = false;
        this.metric = metric;
    }

    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i;
        // Writes 1 for true and 0 for false, which matches the nonzero test on read.
        if (driving) {
            i = 1;
        } else {
            i = 0;
        }

        parcel.writeByte((byte)i);
        int j;
        if (voiceEnabled) {
            j = 1;
        } else {
            j = 0;
        }

        parcel.writeByte((byte)j);
        parcel.writeString(language);
        int k;
        if (metric) {
            k = 1;
        } else {
            k = 0;
        }

        parcel.writeByte((byte)k);
    }
}
