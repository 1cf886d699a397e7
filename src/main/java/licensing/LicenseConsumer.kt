/*
 * Handles the results of LicenseViewModel's loads: type 1 puts loaded text into licenseText, and
 * types 0 and any other type log a Throwable with their own message.
 */
package licensing

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class LicenseConsumer(
    val owner: LicenseViewModel,
    val type: Int
) : Consumer<Any> {
    override fun accept(o: Any) {
        when (type) {
            0 -> {
                val e = o as Throwable
                Logger.logError(
                    e,
                    owner,
                    "Error while reading license file"
                )
            }
            1 -> {
                val s = o as String
                // Sets the value directly, so it must run on the main thread, which
                // loadLicenseDetail arranges with observeOn.
                owner.licenseText.value = s
            }
            else -> {
                val e = o as Throwable
                Logger.logError(e, owner, "Error reading single item")
            }
        }
    }
}
