package ui.text

import android.content.Context
import android.os.Parcelable

/**
 * A text that is turned into a string only when a context is at hand, so that it can be kept in
 * state and parcels before it is shown.
 */
abstract class ResolvableText : Parcelable {

    abstract fun resolve(context: Context): String
}
