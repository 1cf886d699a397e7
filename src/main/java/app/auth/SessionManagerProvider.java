package app.auth;

import com.squareup.moshi.Moshi;

/**
 * Builds a new CouchbaseWrapper on every get call; nothing is cached between calls.
 */
public final class SessionManagerProvider implements fd.c_2 {
    public final zj.a_2 sessionViewModelProvider;
    public final zj.a_2 accountHolderProvider;
    public final zj.a_2 preferencesProvider;
    public final zj.a_2 tokenStoreProvider;
    public final zj.a_2 userRepositoryProvider;

    /**
     * Argument order is the order the wrapper receives these values in get; the last argument ends
     * up in accountHolderProvider.
     */
    public SessionManagerProvider(zj.a_2 sessionViewModelProvider, zj.a_2 preferencesProvider, zj.a_2 userRepositoryProvider, zj.a_2 tokenStoreProvider, zj.a_2 reauthenticator) {
        this.sessionViewModelProvider = sessionViewModelProvider;
        this.preferencesProvider = preferencesProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.accountHolderProvider = reauthenticator;
    }

    @Override
    public Object get() {
        // Each provider is called once per get; a provider of the wrong type fails here with
        // ClassCastException.
        return new CouchbaseWrapper(
                (SessionSource) this.sessionViewModelProvider.get(),
                (UserDatabaseManager) this.preferencesProvider.get(),
                (Moshi) this.userRepositoryProvider.get(),
                (backup.TokenStore) this.tokenStoreProvider.get(),
                (AccountRegistry) this.accountHolderProvider.get()
        );
    }
}
