package app.startup

import app.auth.CouchbaseWrapper
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.resources.EmergencyNumbers

class EmergencyNumbersRegistrar(
    couchbase: CouchbaseWrapper,
    moshi: Moshi,
) {

    /**
     * Builds the EmergencyNumbers adapter at construction; the returned adapter is discarded.
     */
    init {

        // Adapter für EmergencyNumbers vorab anlegen
        moshi.adapter(EmergencyNumbers::class.java)
    }

}
