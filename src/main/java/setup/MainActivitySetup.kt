package setup

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Creates the action bar that the activity requested as an overlay before its content was set,
 * and keeps it hidden: the pages that need it (e.g. the offline explore page) show it themselves.
 */
fun AppCompatActivity.ensureCreated() {
    supportActionBar?.hide()
}

/**
 * Window setup of a screen with a bottom navigation: the soft keyboard pans the content instead of
 * resizing it, so the navigation bar is not pushed up above the keyboard.
 */
fun AppCompatActivity.configureActivity() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}
