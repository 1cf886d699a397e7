package de.renmeno.mobile.travelsuite.util.permissions

/**
 * Interface to be implemented by an [Activity] or [Fragment], where the permission is asked.
 */
interface PermissionChangeListener {

    /**
     * This function is called, when a users allows a permissions.
     */
    fun onPermissionGranted(vararg permissions: String)
}
