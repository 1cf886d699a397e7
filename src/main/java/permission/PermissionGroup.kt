/*
 * Holds a list of Permission objects that is checked, requested and reported as one unit, and
 * compared without regard to order.
 */
package permission

import android.text.TextUtils

class PermissionGroup() {
    /**
     * Must be assigned before any method is called, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissions: List<Permission>

    /**
     * An empty list counts as all granted.
     */
    fun allGranted(): Boolean = permissions.filterNot { it.state == PermissionState.GRANTED }.isEmpty()

    override fun equals(other: Any?): Boolean {
        when {
            other == null -> return false
            other is PermissionGroup -> if (other.permissions.size == permissions.size) {
                return other.permissions.all { permissions.contains(it) }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return permissions.toSet().hashCode()
    }

    override fun toString(): String {
        return TextUtils.join(";\n", permissions)
    }

}
