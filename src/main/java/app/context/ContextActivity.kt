package app.context

import android.app.Activity
import android.content.Context
import contextext.findActivity

/** The activity this context belongs to, found through its wrappers; null when there is none. */
val Context.activity: Activity?
    get() = findActivity()
