/*
 * Looks up the ticket product id in a locally stored document. It parses the stored list through a
 * Moshi adapter built once per instance, drops entries whose minimum supported version is above
 * 222, and returns the greatest remaining productId. Missing or failing data yields an empty
 * string.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.auth.StrictLogoutPolicy
import app.auth.CouchbaseWrapper
import app.navigation.progress.Logger

class DeutschlandTicketRepositoryImpl(
    private val couchbaseWrapper: CouchbaseWrapper,
    private val moshi: Moshi
) : DeutschlandTicketRepository {

    private val adapter: JsonAdapter<List<VersionedProductId>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            VersionedProductId::class.java
        ),
        Util.NO_ANNOTATIONS,
        null
    )

    override fun getProductId(): String {
        // runCatching turns a missing document, a failed parse, or an empty filtered list (where
        // !! throws) into "". productId is compared as text, so among "9" and "10" the result is
        // "9".
        return runCatching {
            (couchbaseWrapper.getDocument2(StrictLogoutPolicy.instance, "d_ticket_trips")
                ?.properties?.get("product_ids") as? List<*>)
                ?.let { ids ->
                    adapter.fromJsonValue(ids).also { productIds ->
                        Logger.log("found ${productIds?.size} product ids")
                    }?.filter { it.minSupportedVersion <= 222 }
                        ?.maxByOrNull { it.productId }!!.productId
                }
        }.getOrNull() ?: ""
    }

    companion object
}
