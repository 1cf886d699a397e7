/*
 * Plain holder for a ConfigStore instance, with no behaviour of its own.
 */
package app.login

import app.config.storage.ConfigStore

class ConfigManagerHolder(
    val configManager: ConfigStore
)
