/*
 * Batches permission requests, one per buildPermissionRequest call, turning each string into its
 * own single-node Permission. request then hands the batch to the PermissionsManager and clears
 * it.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import android.app.Activity
import java.lang.ref.SoftReference

class PermissionBuilder{
    val requests = mutableListOf<PermissionRequest>()

    fun buildPermissionRequest(vararg permissions: String, action: (Permission) -> Unit): PermissionBuilder {
        val list = mutableListOf<Permission>()
        permissions.forEach { list.add(Permission(PermissionNode(it))) }
        // The callback is held only through a SoftReference, so the builder does not keep it
        // strongly reachable.
        requests.add(PermissionRequest(list, SoftReference(action)))
        return this
    }

    fun request(activity: Activity?, permissionsManager: PermissionsManager, fromSettings:Boolean = false){
        when(fromSettings){
            true -> permissionsManager.requestPermissionsSettingForResult(activity, requests)
            else -> permissionsManager.requestPermissionsForResult(activity, requests)
        }
        reset()
    }

    fun reset(){
        requests.clear()
    }
}
