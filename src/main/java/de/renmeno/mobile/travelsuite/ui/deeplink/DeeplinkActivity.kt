/*
 * Invisible activity that passes the intent that launched it to the injected deeplink manager for
 * routing, then finishes immediately.
 */
package de.renmeno.mobile.travelsuite.ui.deeplink

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import javax.inject.Inject
import de.renmeno.mobile.travelsuite.databinding.ActivityTransparentBinding
import rh.BaseBindingActivity

@AndroidEntryPoint
internal class DeeplinkActivity :
    BaseBindingActivity<ActivityTransparentBinding>(ActivityTransparentBinding::inflate) {

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe calls pass null for both values when no intent is present.
        deeplinkManager.handleDeeplink(intent?.action, intent?.data)

        finish()
    }

}
