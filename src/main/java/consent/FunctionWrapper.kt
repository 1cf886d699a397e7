package consent

import net.norrorel.sdk.common.callbacks.OnCloseCallback

/**
 * The consent tool's layer settings (CMPConfig). Built as FunctionWrapper(onContentsSaved,
 * onConsentLayerClosed), it is the tool's layer status listener instead: a closed layer runs
 * onConsentLayerClosed; saved contents reach the manager through the consent callback.
 */
interface FunctionWrapper {
    fun activateCustomLayer(containerViewId: Int): FunctionWrapper

    fun setCustomLayerColor(customLayerColor: String): FunctionWrapper

    fun setCustomViewContainerId(containerViewId: Int): FunctionWrapper

    fun setSkipToCustomizePage(skipToCustomizePage: Boolean): FunctionWrapper

    fun deactivateCustomLayer()

    fun isValid(): Boolean

    fun removeCustomViewContainerId()

    fun reset()

    companion object {
        operator fun invoke(onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit): OnCloseCallback =
            object : OnCloseCallback {
                override fun onWebViewClosed() = onConsentLayerClosed()
            }
    }
}
