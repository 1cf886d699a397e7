package app.auth2

import app.login.EndpointSupplier

/**
 * The scope URLs that token requests ask for: the B2C config's scopes under the environment's
 * Azure base URL.
 */
class ScopesProvider(
    val azureBaseUrlProvider: EndpointSupplier,
    val b2CConfigsCache: B2CAuthController,
) {
    fun scopes(): List<String> {
        val baseUrl = azureBaseUrlProvider.resolveAzureBaseUrl()
        // Configs are loaded and scopes read under the cache's lock, so both see the same state.
        val scopes = synchronized(b2CConfigsCache) {
            b2CConfigsCache.initialize()
            b2CConfigsCache.scopes.orEmpty()
        }
        return scopes.map { it.getScopeUrl(baseUrl) }
    }
}
