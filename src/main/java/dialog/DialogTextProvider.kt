package dialog

import android.os.Parcel
import com.mapbox.android.telemetry.v_2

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
        val CREATOR = v_2(15)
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
