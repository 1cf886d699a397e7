/*
 * Gives default bodies for every LifecycleCallbacks method, so an implementer overrides only the
 * hooks it needs. The handlers that return Boolean return false, and every other handler does
 * nothing.
 */
package de.renmeno.mobile.travelsuite.util

import android.content.Intent
import android.view.MenuItem

interface LifecycleCallbackAdapter : LifecycleCallbacks {
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onBackPressed() = false

    override fun onOptionsItemSelected(item: MenuItem) = false

    override fun clearResources() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {

    }
}
