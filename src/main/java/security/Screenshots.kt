package security

import android.app.Activity
import android.view.WindowManager

/** Keeps the window out of screenshots and recordings. */
fun Activity.preventScreenshots() {
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}
