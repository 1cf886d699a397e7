/*
 * Closes every activity in the current task affinity as soon as it is created.
 */
package de.renmeno.mobile.travelsuite.util.update

import android.app.Activity
import android.os.Bundle

class CloseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishAffinity()
    }
}
