/*
 * Wraps a fixed string as parcelable ResolvableText, and resolving ignores the context.
 */
package ui.text

import android.content.Context

import kotlinx.parcelize.Parcelize

@Parcelize
data class LiteralStringHolder(val string: String): ResolvableText() {
    override fun resolve(context: Context) = string
}
