/*
 * Models the update-check payload and turns it into an update decision, download address and
 * display message.
 */
package de.renmeno.mobile.travelsuite.util.update

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.util.extensions.valid
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class EnterpriseUpdateResponse(
    val version_code: Long = 0,
    val messages: Map<String, String>? = null,
    val force: Boolean = false,
    val url: String? = null
) {
    fun shouldUpdate(): Boolean {
        // The update is offered only when the server's version_code is greater than 56: 57 gives
        // true, and 56 or the default 0 gives false.
        return version_code > 56
    }

    fun getDownloadURL(): String {
        // Uses the server url only when valid() accepts it, otherwise the built-in apk address.
        return if (url.valid()) url!! else UPDATE_APP_URL
    }

    fun getLocalizedMessage(): String {
        val loc = Locale.getDefault().language
        // Looks up the device language code first, then the "EN" key, then a fixed message that
        // adds "mandatory" when force is set.
        return messages?.get(loc)
            ?: messages?.get("EN")
            ?: "New ${if (force) "mandatory " else ""}update is available, please update now!"
    }

    companion object {
        // Project Name in Online Server so the latest-info filename can be built
        private const val DOWNLOAD_DESCRIPTION_FILE = ""
        // Project Code in Online Server so the url can be built
        private const val DOWNLOAD_APP_CODE = ""

        /**
         * Is null unless both constants are non-blank.
         */
        val UPDATE_CHECK_URL = if (DOWNLOAD_DESCRIPTION_FILE.isNotBlank() && DOWNLOAD_APP_CODE.isNotBlank()) {
            "https://apps.updates.example/projects/$DOWNLOAD_APP_CODE/$DOWNLOAD_DESCRIPTION_FILE.json"
        } else {
            null
        }

        private val UPDATE_APP_URL = "https://apps.updates.example/projects/$DOWNLOAD_APP_CODE/$DOWNLOAD_DESCRIPTION_FILE.apk"
    }
}
