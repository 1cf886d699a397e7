package de.renmeno.coreui.extras

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/**
 * A flow of screens: each step gets the flow under "EXTRA_FLOW_CONTROL" with the steps still to
 * come, and adds what it collected to extras. After the last step, returnIntent is started with
 * all collected extras.
 */
@Parcelize
data class FlowControl(
    val returnIntent: Intent,
    val intents: List<Intent>,
    val extras: Bundle
) : Parcelable {

    fun putExtras(vararg values: Pair<String, Any?>) {
        extras.putAll(bundleOf(*values))
    }

    fun addData(vararg values: Pair<String, Any?>) = putExtras(*values)

    /**
     * Adds the values and opens the next step.
     */
    fun start(activity: Activity, vararg values: Pair<String, Any?>) {
        putExtras(*values)
        startNextActivity(activity)
    }

    fun proceed(activity: Activity, vararg values: Pair<String, Any?>) = start(activity, *values)

    fun next(activity: Activity) = startNextActivity(activity)

    /**
     * Opens the first step still to come, or finishes the flow when none is left.
     */
    fun startNextActivity(activity: Activity) {
        val next = intents.firstOrNull() ?: return finish(activity)
        val intent = Intent(next)
        intent.putExtra(EXTRA_FLOW_CONTROL, copy(intents = intents.drop(1), extras = Bundle(extras)))
        activity.startActivity(intent)
    }

    /**
     * Ends the flow early or after its last step: the return screen gets every collected extra.
     */
    fun finish(activity: Activity) {
        val intent = Intent(returnIntent)
        intent.putExtras(extras)
        activity.startActivity(intent)
        activity.finish()
    }

    private companion object {
        const val EXTRA_FLOW_CONTROL = "EXTRA_FLOW_CONTROL"
    }
}
