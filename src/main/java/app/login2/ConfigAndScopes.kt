/*
 * Holds a selected B2C config with its scope strings and layout state, and on construction turns
 * each string into a B2CScope via findScope, keeping their order.
 */
package app.login2

import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.B2CScope

data class ConfigAndScopes(val config: B2CAuthConfig, val scopesStrings: List<String>, val layoutState: LoginQueryParameters) {
    val scopes: ArrayList<B2CScope> = ArrayList(scopesStrings.size)
    init {
        scopesStrings.forEach { scopes.add(B2CScope.findScope(it)) }
    }
}
