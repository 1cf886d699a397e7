package extensions.view

import android.widget.ImageView
import androidx.annotation.ColorInt
import app.util.ViewHelpers

/** Tints the image in [color]. */
fun ImageView.tint(@ColorInt color: Int) = ViewHelpers.setImageTint(this, color)
