/*
 * Keeps downloaded GPX files in a gpx folder under the app's files directory, naming each by a
 * hash of its URL plus .gpx. getGpxFile returns the stored file or downloads it first through a
 * Retrofit service, and isGpxFileCached checks the same path without downloading.
 */
package de.renmeno.mobile.travelsuite.data.gpx.domain

import android.app.Application
import de.renmeno.mobile.travelsuite.data.gpx.data.GpxService
import de.renmeno.mobile.travelsuite.data.hashing.CreateInsecureHashUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.io.File
import java.io.FileOutputStream

class GpxRepositoryImpl(
    private val app: Application,
    private val createInsecureHashUseCase: CreateInsecureHashUseCase
) : GpxRepository {

    // The service is only called with absolute URLs, so the base URL is a placeholder
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .build()

    /**
     * Retrofit's built-in converters return the raw ResponseBody, so no converter factory is
     * added.
     */
    private val gpxService: GpxService = retrofit.create(GpxService::class.java)

    /**
     * Both getGpxFile and isGpxFileCached resolve the path here, so they agree on which file
     * belongs to a URL.
     */
    private fun getDownloadedGpxFile(url: String): File {
        val fileHash = createInsecureHashUseCase(url) + ".gpx"
        return File(getGpxDirectory().absolutePath + File.separator + fileHash)
    }

    private fun getGpxDirectory(): File {
        val directory = File(app.filesDir.absolutePath + File.separator + "gpx")
        if (!directory.exists()) {
            directory.mkdir()
        }
        return directory
    }

    override suspend fun getGpxFile(url: String): File {
        val file = getDownloadedGpxFile(url)
        // An existing file is returned without any network call, so a stored file is not refreshed
        // here.
        if (!file.exists()) {
            withContext(Dispatchers.IO) {
                val response = gpxService.getGpxFile(url)
                // Retrofit gives a null body for non-2xx responses, so HTTP errors reach the else
                // branch; the whole body is read into memory.
                val fileContent = response.body()?.bytes()
                if (fileContent != null) {
                    try {
                        file.createNewFile()
                        FileOutputStream(file).use { outputStream ->
                            outputStream.write(fileContent)
                        }
                    } catch (e: Exception) {
                        file.delete()
                        throw e
                    }
                } else {
                    file.delete()
                    throw GpxFileDownloadException()
                }
            }
        }
        return file
    }

    override suspend fun isGpxFileCached(url: String): Boolean {
        return getDownloadedGpxFile(url).exists()
    }

    companion object

}
