/*
 * Holds a layout's saved state: the parent's Parcelable plus the loading and error visibility
 * flags. writeToParcel and the Parcel constructor have to agree on the order, two booleans as one
 * array, then the parent state.
 */
package de.renmeno.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadingLayout$InstanceState implements Parcelable {

	public Parcelable superInstanceState;
	public boolean flgLoadingVisible = false;
	public boolean flgErrorVisible = false;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		boolean[] states = { flgLoadingVisible, flgErrorVisible };
		dest.writeBooleanArray(states);
		// This must come after the boolean array because the constructor reads the fields in that
		// order.
		dest.writeParcelable(this.superInstanceState, flags);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new LoadingLayout$InstanceState(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new LoadingLayout$InstanceState[size];
		}
	};

	public LoadingLayout$InstanceState() {
	}

	public LoadingLayout$InstanceState(Parcel in) {
		// The array length of 2 must match the array writeToParcel writes.
		boolean[] states = new boolean[2];
		in.readBooleanArray(states);
		flgLoadingVisible = states[0];
		flgErrorVisible = states[1];
		// The class's own loader is used to rebuild the parent state.
		this.superInstanceState = in.readParcelable(getClass().getClassLoader());
	}
}
