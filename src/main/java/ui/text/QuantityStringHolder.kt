/*
 * Parcelable ResolvableText that resolves a plurals resource, letting the quantity pick the plural
 * form. Any nested ResolvableText arguments are resolved first.
 */
package ui.text

import android.content.Context

import androidx.annotation.PluralsRes

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class QuantityStringHolder(
        @PluralsRes private val pluralRes: Int,
        private val quantity: Int,
        private val formatArgs: List<@RawValue Any>? = null
): ResolvableText() {

    override fun resolve(context: Context): String {
        if (formatArgs.isNullOrEmpty())
            // With null or empty args, the quantity is the only format argument, so quantity 3
            // fills %d with 3.
            return context.resources.getQuantityString(pluralRes, quantity, quantity)
        else {
            val args = formatArgs.map {
                when(it) {
                    is ResolvableText -> it.resolve(context)
                    else -> it
                }
            }
            // Here the quantity only picks the plural form and is not passed as a format argument
            // unless formatArgs includes it.
            return context.resources.getQuantityString(pluralRes, quantity, *args.toTypedArray())
        }

    }
}
