package app.fragment

import androidx.activity.result.ActivityResult

/**
 * Forwards an activity result received by the host [BaseFragment] to its [ActivityResultHandler] or [PermissionManager].
 *
 * [index] 0 for [ActivityResultHandler], otherwise [PermissionManager]
 */
class ActivityResultForwarder(private val host: BaseFragment<*>, private val index: Int) : (ActivityResult) -> Unit {
    /**
     * Index 0 goes to locationSetting; every other value, negatives included, goes to
     * permissionsManager.
     */
    override fun invoke(result: ActivityResult): Unit = when (index) {
        0 -> host.locationSetting.onActivityResult(result)
        else -> host.permissionsManager.onActivityResult(result)
    }
}
