package core.android.ui.view.extensions

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/** True shows the view, false hides it (GONE). */
var View.visibilityBinding: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** The image the view shows. */
var ImageView.drawableBinding: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

/** This many dp in pixels of the device's screen. */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
