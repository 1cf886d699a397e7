/*
 * Pairs an Android permission string with a mutable result and answers yes/no questions about that
 * result. The companion holds one lazily built node per common permission, and these are shared
 * objects: a result set on one is seen by every caller that reads it. Equality and hashing depend
 * on the permission string alone, so nodes work as set members or map keys regardless of their
 * current result.
 */
package de.renmeno.mobile.travelsuite.util.permissions

class PermissionNode(val permission: String) {

    /**
     * Stays NOT_FOUND until some caller assigns a result; every predicate below reads only this
     * field.
     */
    var permissionResult: PermissionResult = PermissionResult.NOT_FOUND

    fun isGranted() = permissionResult == PermissionResult.GRANTED

    /**
     * Both denial variants count here, so a node for which shouldShowRationale is true also
     * reports isDenied.
     */
    fun isDenied() = arrayOf(PermissionResult.DENIED, PermissionResult.DENIED_RATIONALE).contains(permissionResult)

    fun isNotFound() = permissionResult == PermissionResult.NOT_FOUND
    fun shouldShowRationale() = permissionResult == PermissionResult.DENIED_RATIONALE

    /**
     * The result is ignored: a GRANTED node and a DENIED node for the same string are equal, which
     * keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = when {
        other == null -> false
        other is PermissionNode -> other.permission == permission
        else -> super.equals(other)
    }

    override fun hashCode(): Int {
        return permission.hashCode()
    }

    override fun toString(): String {
        // For example, a granted camera node prints as "GRANTED: android.permission.CAMERA".
        return "${permissionResult.name}: $permission"
    }

    companion object {

        /**
         * Each lazy node is built on first access and the same instance is returned afterwards, so
         * its result persists between uses.
         */
        val ACCOUNTS by lazy { PermissionNode(android.Manifest.permission.GET_ACCOUNTS) }

        val CAMERA by lazy { PermissionNode(android.Manifest.permission.CAMERA) }

        val LOCATION_FINE by lazy { PermissionNode(android.Manifest.permission.ACCESS_FINE_LOCATION) }
        val LOCATION_COARSE by lazy { PermissionNode(android.Manifest.permission.ACCESS_COARSE_LOCATION) }

        val MICROPHONE by lazy { PermissionNode(android.Manifest.permission.RECORD_AUDIO) }

        val CALENDAR_READ by lazy { PermissionNode(android.Manifest.permission.READ_CALENDAR) }
        val CALENDAR_WRITE by lazy { PermissionNode(android.Manifest.permission.WRITE_CALENDAR) }

        val CONTACTS_READ by lazy { PermissionNode(android.Manifest.permission.READ_CONTACTS) }
        val CONTACTS_WRITE by lazy { PermissionNode(android.Manifest.permission.WRITE_CONTACTS) }

        val STORAGE_READ by lazy { PermissionNode(android.Manifest.permission.READ_EXTERNAL_STORAGE) }
        val STORAGE_WRITE by lazy { PermissionNode(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) }

        val PHONE by lazy { PermissionNode(android.Manifest.permission.CALL_PHONE) }

        val BODY_SENSORS by lazy { PermissionNode(android.Manifest.permission.BODY_SENSORS) }

        val SMS_READ by lazy { PermissionNode(android.Manifest.permission.READ_SMS) }
        val SMS_RECEIVE by lazy { PermissionNode(android.Manifest.permission.RECEIVE_SMS) }
        val SMS_SEND by lazy { PermissionNode(android.Manifest.permission.SEND_SMS) }

        val BLUETOOTH by lazy { PermissionNode("android.permission.BLUETOOTH") }
        val BLUETOOTH_ADMIN by lazy { PermissionNode("android.permission.BLUETOOTH_ADMIN") }

    }

}
