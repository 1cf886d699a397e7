/*
 * Wraps a lazily created consent tool. init builds it through the injected initializer with the
 * two callbacks, and later calls go through withCmpTool, which runs a function on the tool or logs
 * and returns null when init has not run.
 */
package consent

import android.content.Context
import hostapp.HostAppDetails
import logging.logInfo
import net.norrorel.sdk.CMPConsentTool

class CmpConsentManagerService(
    private val cmpToolLazyInitializer: CmpToolLazyInitializer,
    private val hostAppDetails: HostAppDetails,
) : ConsentManagerService {
    /**
     * Stays null until init assigns it; until then, withCmpTool logs and returns null.
     */
    var cmpTool: CMPConsentTool? = null
        private set

    //region Public
    override fun init(onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit) {
        cmpTool = cmpToolLazyInitializer(hostAppDetails, onContentsSaved, onConsentLayerClosed)
    }

    override fun showConsentLayer(context: Context) {
        withCmpTool { it.openConsentLayer(context) }
    }

    /**
     * Reads the field once into a local so the null check and the call use the same tool; callers
     * get null both before init and when the function itself returns null.
     */
    fun <R> withCmpTool(function: (CMPConsentTool) -> R): R? {
        val tool = cmpTool
        return if (tool != null) function(tool) else notifyNotInitialized<R>()
    }
    //endregion

    //region Private
    private fun <R> notifyNotInitialized(): R? {
        logInfo(
            "Consent manager was not initialized. " +
                "Run ${ConsentManager::class}::init" +
                " before calling this"
        )
        return null
    }
    //endregion
}
