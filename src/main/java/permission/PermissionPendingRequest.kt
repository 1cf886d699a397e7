package permission

import java.lang.ref.SoftReference

/**
 * Data class pairing a permission group with the action to run once its states are known
 */
data class PermissionPendingRequest(val permission: PermissionGroup, val action: SoftReference<((PermissionGroup) -> Unit)>)
