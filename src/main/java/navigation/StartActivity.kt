/*
 * Launches an activity chosen by type parameter, through an explicit intent without extras.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity [T]. */
inline fun <reified T : Activity> Context.start() {
    startActivity(Intent(this, T::class.java))
}
