/*
 * Holds the SharedPreferences and the two stores used for migrating the synchronized database.
 */
package app.auth

import android.content.SharedPreferences

import backup.PolicyStore
import backup.PreferencesStore

class SyncDbMigrationRepository(val preferences: SharedPreferences,
                                val shouldReplaceWithAssetDatabase: PreferencesStore,
                                val onSyncDatabaseReplacedWithAssetsDatabase: PolicyStore)
