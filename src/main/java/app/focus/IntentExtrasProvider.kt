package app.focus

import android.app.Activity
import android.os.Bundle

/**
 * Supplies the extras of the [Activity]'s intent.
 */
class IntentExtrasProvider(
    private val activity: Activity,
    private val kind: Int, // every kind reads the intent extras
) : () -> Bundle? {

    /**
     * Both branches read the same extras; the result is null when the intent has none.
     */
    override operator fun invoke(): Bundle? = when (kind) {
        0 -> activity.intent.extras
        else -> activity.intent.extras
    }
}
