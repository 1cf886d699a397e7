package helpers

import android.app.Activity
import android.view.WindowManager

/**
 * Sets up the window of a screen that takes text input: the window resizes for the soft keyboard,
 * so the focused field and the buttons below it stay visible.
 */
fun setupActivity(activity: Activity) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
