package app.config.storage

import app.navigation.progress.Logger
import de.renmeno.mobile.core.config.EndpointsConfig
import logging.createLogger

class ConfigStore(
    private val repo: CoreConfigPreferences,
    configDatabaseReader: ConfigDatabaseReader
) {

    private var endpoints: EndpointsConfig? = null

    companion object {
        private val logger: Logger = createLogger(byteArrayOf())
    }
}
