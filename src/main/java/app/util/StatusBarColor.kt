package app.util

import android.app.Activity
import android.graphics.Color

/** Takes the colour off the status bar, so the screen's own top shows through it. */
fun Activity.removeStatusBarColor() {
    window.statusBarColor = Color.TRANSPARENT
}
