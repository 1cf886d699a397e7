package extensions

import android.widget.TextView
import ui.text.ResolvableText

/** Shows [text] resolved with the view's context. */
fun TextView.bindText(text: ResolvableText) {
    this.text = text.resolve(context)
}
