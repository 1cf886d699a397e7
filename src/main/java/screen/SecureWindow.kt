package screen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

/** Lets the window be captured in screenshots and recordings again. */
fun Activity.resetFlagSecure() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

/** Keeps the screen in portrait. */
fun Activity.lockOrientationPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
