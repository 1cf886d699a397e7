package app.config.storage

import app.common.core.config.manager.PreselectedConfigHolder
import app.navigation.progress.Logger
import de.renmeno.mobile.core.config.EndpointsConfig
import logging.createLogger

class ConfigStore(
    val storage: CoreConfigPreferences,
    configDatabaseReader: ConfigDatabaseReader
) : PreselectedConfigHolder {

    var endpoints: EndpointsConfig? = null

    /** The name the components' network modules read the endpoints under. */
    val endpointsConfig: EndpointsConfig?
        get() = endpoints

    /** The endpoints in use, as the network config screen reads them. */
    override val preselectedConfig: EndpointsConfig?
        get() = endpoints

    companion object {
        /** The key part the core's decryptor takes from here; none ships, it is empty. */
        @JvmField
        val emptyKey = ByteArray(0)

        private val logger: Logger = createLogger(byteArrayOf())
    }
}
