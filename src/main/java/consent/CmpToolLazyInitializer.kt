/*
 * Builds a consent tool from the host app's consent config and refuses when that config is still
 * the default. The class is itself a three-argument function, so callers can invoke it directly;
 * invoke only forwards to createCmpTool.
 */
package consent

import android.content.Context
import app.consent.DefaultOnOpenCallback
import hostapp.HostAppDetails
import consent.cmp.createConsentTool
import consent2.ConsentManagerConfig
import net.norrorel.sdk.CMPConsentTool

class CmpToolLazyInitializer(val context: Context) :
    (HostAppDetails, () -> Unit, () -> Unit) -> CMPConsentTool {

    companion object {
        /**
         * One DefaultOnOpenCallback is shared by every instance and every tool this class creates.
         */
        private val appHelper = DefaultOnOpenCallback()
    }

    fun createCmpTool(
        hostAppDetails: HostAppDetails,
        onContentsSaved: () -> Unit,
        onConsentLayerClosed: () -> Unit
    ): CMPConsentTool {
        // Throws IllegalStateException when the config equals ConsentManagerConfig.DEFAULT;
        // otherwise its first three components are destructured, in order, into code id, server
        // domain and app name.
        val (codeId, serverDomain, appName) = hostAppDetails.consentManagerConfig
            .takeIf { it != ConsentManagerConfig.DEFAULT } ?: throw IllegalStateException(
            "You need to provide ${ConsentManagerConfig::class.qualifiedName}"
        )
        // onContentsSaved is passed to both BaseBindingFragment and FunctionWrapper, while
        // onConsentLayerClosed goes only to FunctionWrapper.
        return CMPConsentTool.createConsentTool(
            context,
            codeId = codeId,
            domain = serverDomain,
            appName = appName,
            language = "",
            layerHelper = appHelper,
            customLocationRegister = BaseBindingFragment(onContentsSaved),
            consentLayerStatusListenerCustom = FunctionWrapper(
                onContentsSaved,
                onConsentLayerClosed
            )
        )
    }

    override fun invoke(
        hostAppDetails: HostAppDetails,
        onContentsSaved: () -> Unit,
        onConsentLayerClosed: () -> Unit
    ): CMPConsentTool = createCmpTool(hostAppDetails, onContentsSaved, onConsentLayerClosed)
}
