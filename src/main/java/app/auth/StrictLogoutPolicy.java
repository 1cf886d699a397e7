/*
 * Same shape as DefaultLogoutPolicy: one shared instance of a CouchbaseDatabase subtype, built at
 * class load.
 */
package app.auth;

public final class StrictLogoutPolicy extends CouchbaseDatabase {
    public static final StrictLogoutPolicy instance = new StrictLogoutPolicy();
}
