/*
 * Supplies the environment configs by reading the endpoint_config document through the Couchbase
 * wrapper and converting each entry of its endpoints list to an EndpointsConfig with Moshi.
 */
package app.auth

import app.common.core.config.environment.EnvironmentsProvider
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments

class DatabaseDependencies(
    val couchbase: CouchbaseWrapper,
    val moshi: Moshi
) : EnvironmentsProvider {

    /** The environments of the content's endpoint config document, read on each call, by name. */
    override val environments: Environments
        get() {
            // The !! throws a NullPointerException if no document comes back.
            val document = couchbase.getDocument2(StrictLogoutPolicy.instance, "endpoint_config")!!
            val adapter = moshi.adapter(EndpointsConfig::class.java)
            @Suppress("UNCHECKED_CAST")
            val configs = (document.properties["endpoints"] as List<Map<String, Any>>).map { adapter.fromJsonValue(it)!! }
            // associateBy keeps the last config when two share a name.
            return Environments(configs.associateBy(EndpointsConfig::name), null)
        }
}
