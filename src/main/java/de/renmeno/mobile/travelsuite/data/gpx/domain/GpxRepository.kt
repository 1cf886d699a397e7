/*
 * Contract for getting a local GPX file for a URL and checking its cache.
 */
package de.renmeno.mobile.travelsuite.data.gpx.domain

import java.io.File

interface GpxRepository {

    suspend fun getGpxFile(url: String): File

    suspend fun isGpxFileCached(url: String): Boolean

}
