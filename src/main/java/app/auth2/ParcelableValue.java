/*
 * Abstract base for values that implement Android's Parcelable contract.
 */
package app.auth2;

import android.os.Parcelable;

public abstract class ParcelableValue implements Parcelable {
}
