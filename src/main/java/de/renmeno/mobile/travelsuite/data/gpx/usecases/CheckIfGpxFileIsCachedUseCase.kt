/*
 * Reports whether the repository already caches the GPX file for a given URL, through a suspending
 * call.
 */
package de.renmeno.mobile.travelsuite.data.gpx.usecases

import de.renmeno.mobile.travelsuite.data.gpx.domain.GpxRepository

class CheckIfGpxFileIsCachedUseCase(private val gpxRepository: GpxRepository) {
    suspend operator fun invoke(url: String) = gpxRepository.isGpxFileCached(url)
}
