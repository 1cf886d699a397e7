/*
 * Reads a map of links once, when constructed, from the links_trips document in the Trips
 * database, and exposes selected URLs from it by key.
 */
package de.renmeno.mobile.travelsuite.util.links

import shared.common.model.storage.couchbase.CouchbaseDatabase
import shared.common.model.storage.couchbase.Database

class CouchbaseLinks(couchbaseWrapper: CouchbaseDatabase) {

    companion object

    /**
     * Null when the document, its properties or a Map under links is missing, which makes every
     * property below null too.
     */
    val links = couchbaseWrapper.getDocument(Database.Trips,"links_trips")?.properties?.get("links") as? Map<String, String>

    val CONTACT = links?.let { it["emergency_and_contact"] }

    val BECOME_A_MEMBER = links?.let { it["become_a_member"] }

    val CLOUDINARY = links?.let { it["cloudinary_url"] }

    val MAPTILE = links?.let { it["maptile_url"] }

    val CORONAVIRUS = links?.let { it["coronavirus"] }

}
