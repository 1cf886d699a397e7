package app.config.storage

/** The config store's reader of the synced config database; its callers only hand it on. */
class ConfigDatabaseReader
