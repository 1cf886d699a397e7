/*
 * Supplies the fixed name of the user session tracking file.
 */
package de.renmeno.mobile.travelsuite.di.modules

class CouchbaseSessionModule {
    fun provideUserSessionsTrackingFile(): String = "session_trips"
}
