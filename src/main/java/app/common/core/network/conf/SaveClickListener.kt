package app.common.core.network.conf

import android.view.View
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.network.conf.ConfigNetworkActivity

/**
 * Makes the screen's config the app's endpoints and stores it as the core stores a chosen
 * environment (ENV_PREF), then closes the screen.
 */
class SaveClickListener(private val activity: ConfigNetworkActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val configManager = CoreApiProvider.getInstance().configManager
        configManager.endpoints = activity.preselectedConfig
        val storage = configManager.storage
        storage.preferences.edit().putString("ENV_PREF", storage.adapter.toJson(activity.preselectedConfig)).apply()
        activity.finish()
    }
}
