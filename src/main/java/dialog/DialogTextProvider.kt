package dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * Provider for a custom title and message of a dialog
 */
class DialogTextProvider(
    val title: String?,
    val message: String?
) : AbstractDialogTextProvider() {
    // true when neither a title nor a message is given
    val empty: Boolean = (title.isNullOrBlank() && message.isNullOrBlank())

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogTextProvider> = object : Parcelable.Creator<DialogTextProvider> {
            override fun createFromParcel(parcel: Parcel) = DialogTextProvider(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<DialogTextProvider?> = arrayOfNulls(size)
        }
    }

    /**
     * The CREATOR must read the strings back in this order: title, then message.
     */
    final override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
    }

    /**
     * Nothing in the parcel holds a file descriptor.
     */
    final override fun describeContents(): Int {
        return 0
    }
}
