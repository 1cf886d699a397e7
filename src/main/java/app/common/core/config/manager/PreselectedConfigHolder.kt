package app.common.core.config.manager

import de.renmeno.mobile.core.config.EndpointsConfig

/** Holds the endpoints that the app uses now; null before the core chose them. */
interface PreselectedConfigHolder {
    val preselectedConfig: EndpointsConfig?
}
