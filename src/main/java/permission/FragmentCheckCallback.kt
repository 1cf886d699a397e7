/*
 * Wraps a permission action as a (PermissionGroup) -> Unit callback. Its invoke walks the host
 * activity's fragments, evaluating the group's allGranted once per fragment, and then passes the
 * group on to the action.
 */
package permission

class FragmentCheckCallback(
    private val host: PermissionDelegate,
    private val action: (PermissionGroup) -> Unit,
    permissions: Array<String>,
    val kind: Int
) : ((PermissionGroup) -> Unit) {

    override fun invoke(result: PermissionGroup) {
        host.hostingActivity
        when (val activity = host.hostingActivity) {
            null -> null
            else -> when (val support = activity.supportFragmentManager) {
                null -> null
                else -> when (val fragments = support.fragments) {
                    null -> Unit
                    // the group is evaluated once for every attached fragment
                    else -> fragments.forEach { result.allGranted() }
                }
            }
        }
        // Runs even when the host activity or its fragment manager is null.
        action(result)
    }
}
