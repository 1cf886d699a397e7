package de.renmeno.mobile.travelsuite.util.androidPlatform.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fragment.AppFragment
import androidx.viewbinding.ViewBinding
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkHandler

/**
 * Abstract base class for fragments.
 */
abstract class TripsBaseFragment<VB : ViewBinding>(inflate: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> VB)
    : AppFragment<VB>(inflate), DeeplinkHandler {

    /**
     * Default does nothing, so fragments without deep link handling need no override.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        // Implementation has to be overridden by using classes.
    }

    /**
     * @return True if fragment is loaded via deep link call
     */
    fun isCalledViaDeeplink(): Boolean {
        // The return inside apply leaves isCalledViaDeeplink with false when there is no base
        // activity. A base activity of another type throws ClassCastException.
        val callingActivity = (baseActivity as TripsAppBaseActivity<*>?).apply {
            if (this == null) return false
        }
        // Cannot be null here because the null case has already returned.
        return callingActivity!!.isCalledViaDeeplink()
    }
}
