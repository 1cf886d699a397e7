/*
 * Forwards an activity result to a delegate of the host activity chosen by mode: 0 goes to the
 * location setting delegate, any other value to the permissions manager.
 */
package app.base

import androidx.activity.result.ActivityResult

class ActivityResultHandler(
    private val host: BaseActivity,
    private val mode: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        when (mode) {
            0 -> {
                val delegate = host.locationSetting
                delegate.onActivityResult(result) // location setting result
            }
            else -> {
                val delegate = host.permissionsManager
                delegate.onActivityResult(result) // permission result
            }
        }
    }
}
