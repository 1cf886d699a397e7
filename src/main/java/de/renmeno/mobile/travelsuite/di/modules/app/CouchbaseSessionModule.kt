/*
 * Supplies the constant file name that user session trips are tracked under.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

object CouchbaseSessionModule {

    fun provideUserSessionsTrackingFile() = COUCHBASE_SESSION_INFORMATION

    private const val COUCHBASE_SESSION_INFORMATION = "session_trips"
}
