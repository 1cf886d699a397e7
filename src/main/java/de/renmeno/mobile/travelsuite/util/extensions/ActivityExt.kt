package de.renmeno.mobile.travelsuite.util.extensions

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.util.Pair

import de.renmeno.tourset.R

/**
 * Helper method that hides all system decoration (statusbar and navigationbar).
 */
fun Activity.hideSystemUI() {

    // Enables regular immersive mode.
    // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
    // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_IMMERSIVE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

/**
 * Helper method that shows all system decoration (statusbar and navigationbar), note: doesnt change visibility
 */
fun Activity.showSystemUI() {
    // Assigns the whole flag set, which clears the immersive, hide and light-status-bar flags; the
    // layout flags keep content under the status bar so it does not jump.
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun Activity.setLightStatusBarText() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Clears only the light-status-bar bit and keeps every other flag; that flag exists only
        // from API 23, so older versions are left unchanged.
        this.window?.decorView?.systemUiVisibility?.and((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()))?.let {
            this.window?.decorView?.systemUiVisibility = it
        }
    }
}

fun Activity.setDarkStatusBarText() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.window?.decorView?.systemUiVisibility?.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)?.let {
            this.window?.decorView?.systemUiVisibility = it
        }
    }
}

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

fun Activity.setStatusBarColorRes(@ColorRes colorRes: Int) {
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

fun Activity.switchToYellowStatusBar() {
    setStatusBarColorRes(R.color.adac_yellow)

}

/**
 * Either background view can be missing, so the list holds only the views found and may be empty.
 */
fun Activity.getStatusAndNavbarSharedElements(): MutableList<Pair<View, String>> {
    val statusBarBackground = findViewById<View>(android.R.id.statusBarBackground)
    val navigationBarBackground = findViewById<View>(android.R.id.navigationBarBackground)
    val sharedElements: MutableList<Pair<View, String>> = mutableListOf()
    statusBarBackground?.let {
        sharedElements.add(Pair(it, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME))
    }
    navigationBarBackground?.let {
        sharedElements.add(Pair(it, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
    }

    return sharedElements
}

fun Activity.disableTransitionOverlaps() {
    this.window.apply {
        allowEnterTransitionOverlap = false
        allowReturnTransitionOverlap = false
    }
}

/**
 * Touches are blocked only while callable runs; anything it starts asynchronously may still be
 * running when touches come back.
 */
fun Activity.doWhileBlockingTouches(callable: () -> Unit) {
    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    callable.invoke()
    window.clearFlags((WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE))
}
