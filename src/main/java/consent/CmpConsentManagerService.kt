package consent

import hostapp.HostAppDetails
import logging.logInfo
import net.norrorel.sdk.CMPConsentTool

class CmpConsentManagerService(
    private val cmpToolLazyInitializer: CmpToolLazyInitializer,
    private val hostAppDetails: HostAppDetails,
) : ConsentManagerService {
    /**
     * Stays null until assigned; until then, withCmpTool logs and returns null.
     */
    private var cmpTool: CMPConsentTool? = null

    //region Public
    fun <R> withCmpTool(function: (CMPConsentTool) -> R): R? {
        // The null check and the call both use this local copy, so they see the same reference.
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
