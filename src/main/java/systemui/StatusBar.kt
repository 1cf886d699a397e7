package systemui

import android.app.Activity
import androidx.core.view.WindowCompat

/** Dark status bar icons, for a light screen top. */
fun Activity.makeLightStatusBar() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
