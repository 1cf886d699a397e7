package app.login

import android.content.Context
import app.holder.PairHolder

/**
 * Only holds a Context and a PairHolder; no behaviour of its own.
 */
class MsalConfigProvider(
    val context: Context,
    val getMsalConfigFileUseCase: PairHolder
)
