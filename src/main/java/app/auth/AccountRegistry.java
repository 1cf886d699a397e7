/*
 * One public, mutable, insertion-ordered map from CouchbaseDatabase keys to TokenQuery-keyed maps.
 */
package app.auth;

import java.util.LinkedHashMap;

public final class AccountRegistry {
    public final LinkedHashMap<CouchbaseDatabase, java.util.Map<TokenQuery, Object>> accounts = new LinkedHashMap<>();
}
