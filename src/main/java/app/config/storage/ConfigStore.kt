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
        private val logger: Logger = createLogger(byteArrayOf())
    }
}
