/*
 * Holds one shared IndexedProvider with index 0, whose get() builds a new TokenAuthenticator on
 * each call.
 */
package app.network;

public abstract class Providers {

    public static final IndexedProvider defaultProvider = new IndexedProvider(0);

}
