package de.renmeno.mobile.travelsuite.util.permissions

import java.lang.ref.SoftReference

/**
 * Helper class to hold the permissions associated to the callback.
 */
data class PermissionRequest(val permissions: List<Permission>, val action: SoftReference<((Permission) -> Unit)?>)
