/*
 * Two shared IndexedProvider constants, built at class load with the arguments 2 and 3.
 */
package app.auth;

import app.network.IndexedProvider;

public abstract class RetryPolicies {
    public static final IndexedProvider shortDelay = new IndexedProvider(2);
    public static final IndexedProvider longDelay = new IndexedProvider(3);
}
