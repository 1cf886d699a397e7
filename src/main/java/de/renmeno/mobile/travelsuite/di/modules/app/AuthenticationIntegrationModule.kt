package de.renmeno.mobile.travelsuite.di.modules.app

object AuthenticationIntegrationModule {

    /**
     * Get currently used config file name.
     */
    fun provideLoginConfigFileName(): String {
        // Always returns this single file name; no other configuration is selectable.
        return CONFIG_IN_ASSETS
    }

    private val CONFIG_IN_ASSETS = "msal_release_config_file.json"
}
