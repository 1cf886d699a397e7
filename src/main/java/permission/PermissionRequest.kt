package permission

import java.lang.ref.SoftReference

/**
 * Data class containing permissions and action
 */
data class PermissionRequest(val permissions: List<PermissionGroup>, val action: SoftReference<((PermissionGroup) -> Unit)>)
