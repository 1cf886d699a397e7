package app.system

import android.content.Context
import app.navigation.progress.Logger

/** Whether the system location switch is on. */
fun Context.isLocationEnabled(): Boolean = Logger.isLocationEnabled(this)
