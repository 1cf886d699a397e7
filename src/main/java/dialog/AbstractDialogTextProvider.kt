package dialog

import android.os.Parcelable

/**
 * Texts that replace a dialog's title and message resources; handed to the dialog through its
 * arguments, so it is parcelable.
 */
abstract class AbstractDialogTextProvider : Parcelable
