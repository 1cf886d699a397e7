package helpers.core.android.display

import android.graphics.Point
import android.view.Display

/** The display's real size in pixels, system bars included. */
@Suppress("DEPRECATION")
fun Display.size(): Point = Point().also { getRealSize(it) }
