/*
 * Supplies one value chosen by the constructor used: with a ConfigStore, invoke() returns the
 * Azure login base URL; with a ConnectivityChecker, it returns whether the network is available.
 */
package app.login

import app.config.storage.ConfigStore
import app.account.delete.ConnectivityChecker
import logging.Logger

class EndpointSupplier : () -> Any? {
    val kind: Int
    val source: Any?

    constructor(configManager: ConfigStore) {
        this.kind = 0
        this.source = configManager
    }

    constructor(networkConnected: ConnectivityChecker) {
        this.kind = 1
        this.source = networkConnected
    }

    fun resolveAzureBaseUrl(): String {
        // endpoints!! throws a NullPointerException when the store has no endpoints.
        var baseUrl: String? = (this.source as ConfigStore).endpoints!!.azureBaseUrl
        if (baseUrl == null) {
            val envName = (this.source as ConfigStore).endpoints!!
            val name = envName.name
            Logger.logDebug(this, "Backing off for azure base url for environment $name")
            // Only the release and integration environments have a fallback; with no synced URL,
            // any other environment name throws.
            baseUrl = when (name) {
                "release" -> "https://login.acme.example"
                "integration" -> "https://login-i.acme.example"
                else -> throw RuntimeException("Azure base login url was not delivered, please check synced db")
            }
        }

        return baseUrl
    }

    override fun invoke(): Any? {
        val kind = this.kind
        if (kind != 0) {
            return (this.source as ConnectivityChecker).isNetworkAvailable()
        }

        return resolveAzureBaseUrl()
    }
}
