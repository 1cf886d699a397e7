package textfactory

import androidx.annotation.StringRes
import ui.text.LiteralStringHolder
import ui.text.ReferenceStringHolder
import ui.text.ResolvableText

/**
 * Makes the texts that screens resolve later against a context: a string resource or a plain
 * string.
 */
object TextFactory {
    fun fromResource(@StringRes stringRes: Int): ResolvableText = ReferenceStringHolder(stringRes)

    fun fromString(string: String): ResolvableText = LiteralStringHolder(string)
}
