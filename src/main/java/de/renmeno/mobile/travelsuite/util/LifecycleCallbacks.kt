/*
 * Declares the screen-level hooks an implementer receives: permission results, back presses, menu
 * item selections, activity results, activity re-entry and clearResources. The two event handlers
 * return a Boolean.
 */
package de.renmeno.mobile.travelsuite.util

import android.content.Intent
import android.view.MenuItem

interface LifecycleCallbacks {

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    fun onBackPressed(): Boolean

    fun onOptionsItemSelected(item: MenuItem): Boolean

    fun clearResources()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onActivityReenter(resultCode: Int, data: Intent?)
}
