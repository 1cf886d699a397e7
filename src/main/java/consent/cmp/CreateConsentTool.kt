package consent.cmp

import android.content.Context
import callbacks.ConsentCallback
import net.norrorel.sdk.CMPConsentTool
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback

/** The shared consent tool for the given ids, with the app's open, close and consent callbacks. */
fun CMPConsentTool.Companion.createConsentTool(
    context: Context,
    codeId: String,
    domain: String,
    appName: String,
    language: String,
    layerHelper: OnOpenCallback,
    customLocationRegister: ConsentCallback,
    consentLayerStatusListenerCustom: OnCloseCallback,
): CMPConsentTool = CmpConsentToolFactory.createConsentTool(
    context,
    codeId,
    domain,
    appName,
    language,
    onOpenCallback = layerHelper,
    onCloseCallback = consentLayerStatusListenerCustom,
    consentCallback = customLocationRegister,
)
