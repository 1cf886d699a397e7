/*
 * Wraps one or more permission nodes and derives one combined status from them, reporting granted,
 * denied or not found only when every node agrees and PARTIAL otherwise.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import android.text.TextUtils

open class Permission(vararg permission: PermissionNode) {
    var permissionArray = permission.toList()
    var permissionGroup: PermissionGroup? = null

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is Permission) {
            // Equality ignores order: sizes must match and each node of the other list must occur
            // in this one; hashCode hashes a set, so it ignores order too.
            return other.permissionArray.size == this.permissionArray.size && other.permissionArray.all { this.permissionArray.contains(it) }
        } else if (other is PermissionGroup) {
            return other.permissionArray.size == this.permissionArray.size && other.permissionArray.all { this.permissionArray.contains(it) }
        }
        return false
    }
    override fun hashCode(): Int {
        return permissionArray.toSet().hashCode()
    }

    public fun getStatus(): String {
        // An empty node list makes every all() check true, so it reports GRANTED.
        return when {
            isGranted() -> PermissionResult.GRANTED.name
            isDenied() -> PermissionResult.DENIED.name
            isNotFound() -> PermissionResult.NOT_FOUND.name
            else -> "PARTIAL"
        }
    }

    public fun isDenied(): Boolean {
        return permissionArray.all { it.isDenied() }
    }

    public fun isGranted(): Boolean {
        return permissionArray.all { it.isGranted() }
    }

    public fun isNotFound(): Boolean {
        return permissionArray.all { it.isNotFound() }
    }

    override fun toString(): String {
        // With a group set, the status heads the tab-indented nodes; otherwise only the nodes are
        // joined with semicolons.
        return if(permissionGroup!=null){
            "${getStatus()}: \n\t\t" + TextUtils.join("\n\t\t", permissionArray)
        }
        else{
            TextUtils.join(";\n", permissionArray)
        }
    }
}
