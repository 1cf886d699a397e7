/*
 * Builds the NavigationConfig from the application context and the navigation_url entry of the
 * ConfigStore endpoints.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import android.app.Application
import app.config.storage.ConfigStore
import de.renmeno.mobile.navigationcomponent.NavigationConfig

class NavigationModule {

    /**
     * Throws when endpoints is null or has no navigation_url entry.
     */
    fun provideNavigation(navApp: Application, config: ConfigStore): NavigationConfig =
        NavigationConfig(
            context = navApp,
            serviceUrl = requireNotNull(config.endpoints!!.urls["navigation_url"])
        )

    companion object
}
