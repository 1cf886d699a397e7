/*
 * Reads the "links" map from the "links_trips" document once, at construction, and exposes chosen
 * entries as properties. A property is null when the document, its "links" entry or that key is
 * missing, or when the entry is not a Map.
 */
package de.renmeno.mobile.travelsuite.util.couchbase

import app.auth.CouchbaseWrapper
import app.auth.StrictLogoutPolicy

class CouchbaseLinks(couchbaseWrapper: CouchbaseWrapper) {
    private val links: Map<String, String>?

    init {
        links =
            (couchbaseWrapper.getDocument2(
                StrictLogoutPolicy.instance,
                "links_trips"
            )
                ?.properties
                ?.get("links")
                    as? Map<String, String>)
    }

    /**
     * Property initialisers run after the init block above, in declaration order, so links is
     * already set when these read it.
     */
    val BECOME_A_MEMBER = links?.get("become_a_member")
    val CLOUDINARY = links?.get("cloudinary_url")
    val MAPTILE = links?.get("maptile_url")
    val CORONAVIRUS = links?.get("coronavirus")
    val PANNENHILFE = links?.get("pannenhilfe")

    companion object
}
