/*
 * A dagger factory whose get builds a new CouchbaseWrapper on each call, resolving five injected
 * providers and casting each result to the wrapper's matching parameter type.
 */
package app.auth;

import com.squareup.moshi.Moshi;

public final class SessionManagerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider sessionViewModelProvider;
    public final javax.inject.Provider accountHolderProvider;
    public final javax.inject.Provider preferencesProvider;
    public final javax.inject.Provider tokenStoreProvider;
    public final javax.inject.Provider userRepositoryProvider;

    /**
     * Arguments arrive in a different order from both the fields and the wrapper's parameters; the
     * fifth, reauthenticator, becomes accountHolderProvider and must yield an AccountRegistry.
     */
    public SessionManagerProvider(javax.inject.Provider sessionViewModelProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider userRepositoryProvider, javax.inject.Provider tokenStoreProvider, javax.inject.Provider reauthenticator) {
        this.sessionViewModelProvider = sessionViewModelProvider;
        this.preferencesProvider = preferencesProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.accountHolderProvider = reauthenticator;
    }

    @Override
    public Object get() {
        // A provider that returns the wrong type fails here with ClassCastException.
        return new CouchbaseWrapper(
                (CouchbaseStore) this.sessionViewModelProvider.get(),
                (UserDatabaseManager) this.preferencesProvider.get(),
                (Moshi) this.userRepositoryProvider.get(),
                (backup.TokenStore) this.tokenStoreProvider.get(),
                (AccountRegistry) this.accountHolderProvider.get()
        );
    }
}
