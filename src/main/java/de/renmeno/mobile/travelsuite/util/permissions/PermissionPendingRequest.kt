/*
 * Pairs a Permission with a softly referenced callback the collector may clear.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import java.lang.ref.SoftReference

data class PermissionPendingRequest(val permission: Permission, val action: SoftReference<((Permission) -> Unit)?>)
