/*
 * Exposes one shared instance of a CouchbaseDatabase subtype, created once at class
 * initialisation.
 */
package app.auth;

public final class DefaultLogoutPolicy extends CouchbaseDatabase {
    public static final DefaultLogoutPolicy instance = new DefaultLogoutPolicy();
}
