/*
 * Models one update-check response with a default for every field. From it the class decides
 * whether to update, which message to show and where to download from.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class EnterpriseUpdateResponse(
    val version_code: Long = 0,
    val messages: Map<String, String>? = null,
    val force: Boolean = false,
    val url: String? = null
) {

    companion object {
        private val DOWNLOAD_DESCRIPTION_FILE = ""
        private val DOWNLOAD_APP_CODE = ""
        /**
         * takeIf makes this null unless both DOWNLOAD_DESCRIPTION_FILE and DOWNLOAD_APP_CODE are
         * non-blank.
         */
        private val UPDATE_CHECK_URL = "https://apps.update-host.example/projects/${DOWNLOAD_APP_CODE}/$DOWNLOAD_DESCRIPTION_FILE.json"
            .takeIf { DOWNLOAD_DESCRIPTION_FILE.isNotBlank() && DOWNLOAD_APP_CODE.isNotBlank() }
        private val UPDATE_APP_URL = "https://apps.update-host.example/projects/${DOWNLOAD_APP_CODE}/$DOWNLOAD_DESCRIPTION_FILE.apk"
    }

    fun shouldUpdate(): Boolean {
        // With the default version_code of 0 this returns false.
        return version_code > 222L
    }

    fun getLocalizedMessage(): String {
        val locale = java.util.Locale.getDefault().language
        // Lookup order is the device language code, such as "de", then the "EN" key, then built-in
        // text that adds "mandatory " when force is true.
        return messages?.get(locale) ?:
                messages?.get("EN") ?:
                "New ${if (force) {"mandatory "} else {""}}update is available, please update now!"
    }

    fun getDownloadURL(): String {
        // A null or empty url falls back to UPDATE_APP_URL.
        return if (url?.length ?: 0 > 0) url!! else UPDATE_APP_URL
    }
}
