/*
 * Picks the B2C auth config for the current environment from the config list and returns it with
 * the scopes and layout state. The user agent and keep-me-signed-in flag go through
 * msalConfigRepository, and its results replace those fields in copies.
 */
package app.login2

import app.b2c.B2CAuthConfigListReader
import app.config.storage.ConfigStore
import app.msal.MsalConfigRepository
import java.io.IOException

class B2CConfigLoader (
    val b2CAuthConfigListReader: B2CAuthConfigListReader,
    val configManager: ConfigStore,
    val msalConfigRepository: MsalConfigRepository
) : Function0<ConfigAndScopes> {
    override fun invoke(): ConfigAndScopes {
        val environmentName= configManager.endpoints!!.name
        val config =  try {b2CAuthConfigListReader.read()} catch (e: Exception) {throw IOException("Config list reader caused an exception", e)}
        // find takes the first entry whose environment matches; with no match, or a match with a
        // null config, the else branch throws IOException.
        val selectedEnv = config.configsList.find { it.environment == environmentName }
        val selectedConfig = selectedEnv?.config
        if (selectedConfig != null) {
            val userAgent = msalConfigRepository.readUserAgent(selectedConfig.authUserAgent)
            val keepMeSignedIn = msalConfigRepository.readKeepMeSignedIn(config.layoutState.displayCheckboxKeepMeSignedIn)
            return  ConfigAndScopes(selectedConfig.copy(authUserAgent = userAgent), config.scopes, config.layoutState.copy(displayCheckboxKeepMeSignedIn = keepMeSignedIn))
        } else {
            throw IOException("Config file for selected environment ($environmentName) is missing")
        }
    }
}
