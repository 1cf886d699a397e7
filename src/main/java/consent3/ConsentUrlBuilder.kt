/*
 * Holds consent layer settings in mutable fields, which are filled one by one or through
 * applyConfig, and buildUrl turns the current state into the script URL on the configured server.
 * setVendors and setPurposes join their lists and also switch on auto-accept or auto-reject, which
 * adds extra query flags. State persists between calls, so each URL reflects every earlier setter.
 */
package consent3

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import net.norrorel.sdk.consentlayer.model.CMPConfig

/**
 * Builder for the CMP library URL.
 */
class ConsentUrlBuilder {

    var serverDomain: String? = null

    var appId: String? = null

    var idfa: String? = null

    var designId: Int? = null

    var appName: String? = null

    var language: String? = null

    var autoReject: Boolean = false

    var autoAccept: Boolean = false

    var skipToCustomize: Boolean = false

    var vendors: String = ""

    var purposes: String = ""

    /**
     * Null and empty both mean that no import part is added.
     */
    var cmpImport: String? = ""

    /**
     * True by default, so &cmpscreen is appended unless it is cleared.
     */
    var showScreen: Boolean = true

    /**
     * Builds the consent layer URL; throws [IllegalArgumentException] when the app id or the server domain is missing.
     */
    fun buildUrl(): String {
        // Both checks run before any formatting, so a missing value fails here and the text "null"
        // never reaches the URL.
        requireNotNull(appId) requires@{
            "You need to provide at least the app id and the specific consentmanager serverdomain"
        }
        requireNotNull(serverDomain) requires@{
            "You need to provide at least the app id and the specific consentmanager serverdomain"
        }
        // Only language and appName are URL-encoded; serverDomain, appId, idfa, vendors and
        // purposes go in as given.
        val sb = StringBuilder(String.format("https://%s/delivery/appcmp_v3.php?cdid=%s", serverDomain, appId))
        idfa?.let { sb.append(String.format("&idfa=%s", it)) }
        designId?.let { sb.append(String.format("&usedesign=%s", it)) }
        language?.let { sb.append(String.format("&cmplang=%s", URLEncoder.encode(it, "UTF-8"))) }
        appName?.let { sb.append(String.format("&appname=%s", URLEncoder.encode(it, "UTF-8"))) }
        // The zt value is the current day as ddMMyyyy followed by an unpadded random number from 0
        // to 9999. Everything appended after this point follows the '#', so it ends up in the URL
        // fragment.
        if (cmpImport != null && cmpImport != "" && !autoReject) {
            sb.append(
                String.format(
                    "&zt=%s#cmpimport=%s",
                    String.format(
                        Locale.ENGLISH,
                        "%s%d",
                        SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(Calendar.getInstance().time),
                        Random().nextInt(10000)
                    ),
                    cmpImport

                )
            )
        }
        if (skipToCustomize) sb.append("&cmpscreencustom")
        if (showScreen) sb.append("&cmpscreen")
        // When showScreen is also true, &cmpscreen appears twice.
        if (autoAccept) sb.append("&cmpautoaccept=1&cmpscreen")
        if (autoReject) sb.append("&cmpautoreject=1&cmpscreen")
        if (vendors != "") sb.append("&cmpsetvendors=" + vendors)
        if (purposes != "") sb.append("&cmpsetpurposes=" + purposes)
        return sb.toString()
    }

    /**
     * Applies the provided configuration to the consent layer URL built afterwards.
     * @param config the desired configuration
     */
    fun applyConfig(config: CMPConfig) {
        // Overwrites these seven fields even when the config holds null. Vendors, purposes and the
        // accept, reject and screen flags stay unchanged.
        language = config.language
        appName = config.appName
        appId = config.id
        idfa = config.idfa
        serverDomain = config.serverDomain
        skipToCustomize = config.skipToCustomizePage
        designId = config.designId
    }

    fun setVendors(vendors: List<String>, autoAccept: Boolean) {
        this.vendors = vendors.joinToString("_")
        // Neither flag is ever cleared, so a call with true followed by one with false leaves both
        // autoAccept and autoReject set.
        if (autoAccept) this.autoAccept = true
        else this.autoReject = true
    }

    fun setPurposes(purposes: List<String>, autoAccept: Boolean, fixPurposes: Boolean) {
        this.purposes = purposes.joinToString("_")
        // The extra flag is stored inside purposes and becomes its own query parameter when
        // buildUrl appends it.
        if (!fixPurposes) this.purposes += "&cmpdontfixpurposes"
        if (autoAccept) this.autoAccept = true
        else this.autoReject = true
    }
}
