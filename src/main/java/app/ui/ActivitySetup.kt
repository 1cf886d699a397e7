package app.ui

import android.app.Activity
import android.view.Window

/**
 * Window set-up every base activity runs before its content view is set: content transitions on,
 * for the shared-element transitions that BaseActivity.addFragment and onActivityReenter carry.
 */
fun setUpActivity(activity: Activity) {
    activity.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
}
