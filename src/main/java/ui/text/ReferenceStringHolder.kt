/*
 * Parcelable ResolvableText that resolves a string resource, formatting it with formatArgs after
 * nested ResolvableText arguments are turned into strings.
 */
package ui.text

import android.content.Context

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ReferenceStringHolder(
        @StringRes private val stringRes: Int,
        private val formatArgs: List<@RawValue Any>? = null
): ResolvableText() {

    /**
     * Only a null formatArgs falls back to plain getString. An empty list still goes through the
     * formatting overload, with no arguments.
     */
    override fun resolve(context: Context) =
            formatArgs?.run {
                val actualArgs = map {
                    when (it) {
                        is ResolvableText -> it.resolve(context)
                        else -> it
                    }
                }
                context.getString(stringRes, *actualArgs.toTypedArray())
            } ?: context.getString(stringRes)
}
