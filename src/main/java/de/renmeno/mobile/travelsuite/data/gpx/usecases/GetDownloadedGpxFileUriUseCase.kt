/*
 * Resolves a URL to the repository's downloaded GPX file and wraps that file in a file-scheme Uri.
 */
package de.renmeno.mobile.travelsuite.data.gpx.usecases

import android.net.Uri

import de.renmeno.mobile.travelsuite.data.gpx.domain.GpxRepository

class GetDownloadedGpxFileUriUseCase(private val gpxRepository: GpxRepository) {
    suspend operator fun invoke(url: String): Uri = Uri.fromFile(gpxRepository.getGpxFile(url))
}
