package viewext

import android.view.View

/** Makes the view gone when [gone] is true, else shows it. */
fun View.gone(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
