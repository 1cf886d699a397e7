/*
 * A dagger factory serving two bindings, picked by kind: 0 builds a DatabaseMigrationSetup, and
 * any other value builds a SyncDbMigrationRepository, each from a context, a store and a policy
 * object.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

public final class StoreProvider implements dagger.internal.Factory {
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider policyProvider;
    public final javax.inject.Provider storeProvider;
    public final int kind;

    /**
     * The second and third arguments fill storeProvider and policyProvider; a dagger Factory is
     * itself a Provider, so it fits the field.
     */
    public StoreProvider(
            javax.inject.Provider contextProvider,
            javax.inject.Provider settingsStoreProvider,
            dagger.internal.Factory settingsPolicyProvider,
            int kind
    ) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.storeProvider = settingsStoreProvider;
        this.policyProvider = settingsPolicyProvider;
    }

    @Override
    public Object get() {
        Object policy;
        Object store;
        Object context;
        // All three providers are resolved before the switch, so every get call invokes each of
        // them.
        context = this.contextProvider.get();
        store = this.storeProvider.get();
        policy = this.policyProvider.get();
        switch (this.kind) {
            case 0:
                DatabaseUnpacker databaseUnpacker = (DatabaseUnpacker) policy;
                SyncDbMigrationRepository repository = (SyncDbMigrationRepository) store;
                return new DatabaseMigrationSetup((Context) context, repository, databaseUnpacker);

            // Any kind except 0 lands here, so kind 1 and kind -1 alike need SharedPreferences and
            // the two backup stores.
            default:
                backup.PolicyStore policyStore = (backup.PolicyStore) policy;
                backup.PreferencesStore preferencesStore = (backup.PreferencesStore) store;
                return new SyncDbMigrationRepository((SharedPreferences) context, preferencesStore, policyStore);
        }
    }
}
