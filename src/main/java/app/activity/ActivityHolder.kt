package app.activity

import android.app.Activity

/**
 * Keeps the activity reachable for as long as this holder is.
 */
class ActivityHolder(val activity: Activity)
