package shared.android.ui.extensions.common

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Shows [drawable] in the view; null clears it. */
fun ImageView.setDrawable(drawable: Drawable?) {
    setImageDrawable(drawable)
}
