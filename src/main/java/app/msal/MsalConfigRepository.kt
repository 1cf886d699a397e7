package app.msal

import android.content.Context
import android.content.SharedPreferences

/**
 * The login settings chosen on the MSAL config screen (keep-me-signed-in checkbox and the
 * authorization user agent); each read falls back to the bundled config's value while nothing is
 * saved.
 */
class MsalConfigRepository(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("msal_config", Context.MODE_PRIVATE)

    fun save(keepMeSignedIn: Boolean, userAgent: String) {
        preferences.edit().putBoolean(KMSI, keepMeSignedIn).putString(USER_AGENT, userAgent).apply()
    }

    fun readUserAgent(default: String): String = preferences.getString(USER_AGENT, null) ?: default

    fun readKeepMeSignedIn(default: Boolean): Boolean =
        if (preferences.contains(KMSI)) preferences.getBoolean(KMSI, default) else default

    private companion object {
        const val KMSI = "KMSI"
        const val USER_AGENT = "USER_AGENT"
    }
}
