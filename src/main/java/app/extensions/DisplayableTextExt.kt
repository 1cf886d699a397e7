package app.extensions

import android.content.Context
import de.renmeno.mobile.logincomponent.data.model.DisplayableText

/** The text to show: a raw string as it is, a resource looked up in [context], the default as empty text. */
fun DisplayableText.toCharSequence(context: Context): CharSequence = when (this) {
    is DisplayableText.RawString -> text
    is DisplayableText.Resources -> context.getText(resId)
    else -> ""
}
