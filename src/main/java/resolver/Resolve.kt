package resolver

import androidx.annotation.StringRes
import ui.text.ReferenceStringHolder
import ui.text.ResolvableText

/** A string resource with its format arguments, resolved later against a context. */
fun resolve(@StringRes textResId: Int, vararg formatArgs: Any): ResolvableText =
    ReferenceStringHolder(textResId, formatArgs.toList().takeIf { it.isNotEmpty() })
