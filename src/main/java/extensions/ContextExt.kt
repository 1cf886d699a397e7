package extensions

import android.app.Activity
import android.content.Context
import contextext.findActivity
import shared.android.util.extensions.common.intentFor

/** The activity behind this context, or the context itself when no activity is behind it. */
fun Context.unwrapContext(): Context = findActivity() ?: this

/** Starts activity [T] with the pairs as its intent's extras. */
inline fun <reified T : Activity> Context.startActivity(vararg extras: Pair<String, Any?>) {
    startActivity(intentFor<T>(*extras))
}

/** The window manager of this context. */
fun Context.getWindowManagerService(): android.view.WindowManager =
    getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
