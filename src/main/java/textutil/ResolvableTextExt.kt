package textutil

import androidx.annotation.StringRes
import ui.text.ReferenceStringHolder
import ui.text.ResolvableText

/** This string resource as a text that is resolved later against a context. */
fun @receiver:StringRes Int.toResolvableText(): ResolvableText = ReferenceStringHolder(this)
