package consent.cmp

import android.content.Context
import callbacks.ConsentCallback
import app.consent.ErrorCallback
import callbacks.OfflineError
import net.norrorel.sdk.CMPConsentTool
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback
import net.norrorel.sdk.consentlayer.model.CMPConfig

/**
 * Keeps one CMPConsentTool in CMPConsentTool.instance; each entry point creates it once and
 * afterwards only reconfigures it.
 */
object CmpConsentToolFactory {
  /**
   * Fills the shared CMPConfig and returns the shared CMPConsentTool, creating it if none exists yet;
   * an existing tool gets the new config and callbacks.
   *
   * @param context a valid context.
   * @param codeId the ID written to the config.
   * @param serverDomain the server domain written to the config.
   * @param appName the application name written to the config.
   * @param language the language written to the config.
   * @param idfa the idfa written to the config.
   * @param timeout the timeout written to the config, 7500 by default.
   * @param onOpenCallback the callback for an opened layer.
   * @param onCloseCallback the callback for a closed layer.
   * @param consentCallback an optional callback passed on to the tool.
   * @param errorCallback an optional callback passed on to the tool.
   * @param offlineError an optional callback passed on to the tool.
   * @throws IllegalStateException if the config values are not valid.
   */
  fun createConsentTool(
    context: Context,
    codeId: String,
    serverDomain: String?,
    appName: String?,
    language: String?,
    idfa: String? = null,
    timeout: Int = 7500,
    onOpenCallback: OnOpenCallback? = null,
    onCloseCallback: OnCloseCallback? = null,
    consentCallback: ConsentCallback? = null,
    errorCallback: ErrorCallback? = null,
    offlineError: OfflineError? = null
  ): CMPConsentTool {
    // CMPConfig is a shared object, so these writes persist between calls, and passing null for an
    // optional value overwrites an earlier one.
    val config: CMPConfig = CMPConfig.apply {
      id = codeId
      this.serverDomain = serverDomain
      this.appName = appName
      this.language = language
      this.idfa = idfa
      this.timeout = timeout
    }

    // The shared config is written before this check, so its values remain changed when it throws.
    if (!config.isValid()) {
      throw IllegalStateException("CMPConfig values are not valid")
    }

    // If a tool already exists, only its config and callbacks are updated.
    if (CMPConsentTool.instance != null) {
      CMPConsentTool.instance?.run {
        updateConfig(config)
        setCallbacks(onOpenCallback, onCloseCallback, consentCallback, errorCallback, offlineError)
      }
    } else {
      // The context is used only here, so the tool keeps the context from the first call. The
      // constructor takes the close callback before the open callback, unlike setCallbacks.
      CMPConsentTool.instance = CMPConsentTool(
        context,
        config,
        onCloseCallback,
        onOpenCallback,
        consentCallback,
        errorCallback,
        offlineError
      )
    }
    // requireNotNull throws IllegalArgumentException on a null instance instead of returning null.
    return requireNotNull(CMPConsentTool.instance)
  }

  /**
   * Returns the shared CMPConsentTool for the shared CMPConfig, creating the tool if none exists yet;
   * an existing tool gets the config and callbacks.
   *
   * @param context a valid context.
   * @param config the config, which must be valid.
   * @param onOpenCallback the callback for an opened layer.
   * @param onCloseCallback the callback for a closed layer.
   * @param consentCallback an optional callback passed on to the tool.
   * @param errorCallback an optional callback passed on to the tool.
   * @param offlineError an optional callback passed on to the tool.
   * @throws IllegalStateException if the config values are not valid.
   */
  fun createConsentToolFromConfig(
    context: Context,
    config: CMPConfig,
    onOpenCallback: OnOpenCallback? = null,
    onCloseCallback: OnCloseCallback? = null,
    consentCallback: ConsentCallback? = null,
    errorCallback: ErrorCallback? = null,
    offlineError: OfflineError? = null
  ): CMPConsentTool {
    // Invalid config throws before any tool is created or updated.
    if (!config.isValid()) {
      throw IllegalStateException("CMPConfig values are not valid")
    }

    if (CMPConsentTool.instance != null) {
      CMPConsentTool.instance?.run {
        updateConfig(CMPConfig)
        setCallbacks(onOpenCallback, onCloseCallback, consentCallback, errorCallback, offlineError)
      }
    } else {
      // Close callback comes before the open callback in this constructor.
      CMPConsentTool.instance = CMPConsentTool(
        context,
        CMPConfig,
        onCloseCallback,
        onOpenCallback,
        consentCallback,
        errorCallback,
        offlineError
      )
    }

    return requireNotNull(CMPConsentTool.instance)
  }
}
