package extensions

import android.content.Context
import contextext.findActivity

/** The activity behind this context, or the context itself when no activity is behind it. */
fun Context.unwrapContext(): Context = findActivity() ?: this
