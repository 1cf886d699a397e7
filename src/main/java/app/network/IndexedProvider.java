/*
 * Dagger factory that picks what to build from a fixed index. Indexes 0 to 4 give the
 * authenticator, the lifecycle dispatcher, the key-store provider, the account registry and the
 * token store, and any other index gives an HttpErrorInterceptor. Every get() call builds a new
 * object, so nothing is cached between calls.
 */
package app.network;

import app.auth.AccountRegistry;
import app.auth.KeyStoreProvider;
import backup.TokenStore;
import dagger.internal.Factory;
import app.lifecycle.ActivityLifecycleDispatcher;
import app.network2.HttpErrorInterceptor;

import java.util.ArrayList;

public final class IndexedProvider implements Factory {

    public final int index;

    public IndexedProvider(int providerIndex) {
        this.index = providerIndex;
    }

    @Override
    public Object get() {
        // Example: index 3 returns a new AccountRegistry, while index 7 or -1 falls through to the
        // default branch.
        switch (this.index) {
            case 0:
                return new TokenAuthenticator();
            case 1:
                return new ActivityLifecycleDispatcher();
            case 2:
                return new KeyStoreProvider();
            case 3:
                return new AccountRegistry();
            case 4:
                TokenStore provider = new TokenStore();
                new ArrayList<>();
                return provider;
            default:
                return new HttpErrorInterceptor();
        }
    }

}
