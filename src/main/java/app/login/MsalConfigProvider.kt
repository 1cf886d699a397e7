package app.login

import android.content.Context
import app.auth2.ConfigFileStore

/**
 * Only holds a Context and the MSAL config file store; no behaviour of its own.
 */
class MsalConfigProvider(
    val context: Context,
    val getMsalConfigFileUseCase: ConfigFileStore
)
