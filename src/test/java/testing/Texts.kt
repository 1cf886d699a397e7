package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the visible text views in [view] and below it, in layout order. */
fun texts(view: View): List<String> = when {
    view is TextView && view.visibility == View.VISIBLE -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first view in [this] and below it whose text or content description is [what]. */
fun View.find(what: String): View? = when {
    (this as? TextView)?.text?.toString() == what || contentDescription?.toString() == what -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(what) }
    else -> null
}
