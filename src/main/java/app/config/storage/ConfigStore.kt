package app.config.storage

import app.navigation.progress.Logger
import de.renmeno.mobile.core.config.EndpointsConfig
import logging.createLogger

class ConfigStore(
    val storage: CoreConfigPreferences,
    configDatabaseReader: ConfigDatabaseReader
) {

    var endpoints: EndpointsConfig? = null

    /** The name the components' network modules read the endpoints under. */
    val endpointsConfig: EndpointsConfig?
        get() = endpoints

    companion object {
        /** The key part the core's decryptor takes from here; none ships, it is empty. */
        @JvmField
        val emptyKey = ByteArray(0)

        private val logger: Logger = createLogger(byteArrayOf())
    }
}
