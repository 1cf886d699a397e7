package app.config.storage

import app.navigation.progress.Logger
import de.renmeno.mobile.core.config.EndpointsConfig
import logging.createLogger

class ConfigStore(
    val storage: CoreConfigPreferences,
    configDatabaseReader: ConfigDatabaseReader
) {

    var endpoints: EndpointsConfig? = null

    companion object {
        private val logger: Logger = createLogger(byteArrayOf())
    }
}
