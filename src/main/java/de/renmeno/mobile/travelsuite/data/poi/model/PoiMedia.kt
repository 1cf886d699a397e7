package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import localization.localize

@Keep
@JsonClass(generateAdapter = true)
data class PoiMedia(
    @Json(name = "id") val id: Int,
    @Json(name = "deeplink") val url: String?,
    @Json(name = "fileType") val fileTypeString: String?,
    @Json(name = "pooledMedium") val metadata: PoiMediaMetadata?,
    @Json(name = "sortingValue") val sortingValue: Int?,
    @Json(name = "_entityType") val entityType: String,
) {
    /**
     * This is computed in the body rather than passed to the constructor, so PoiMediaJsonAdapter
     * neither reads nor writes it.
     */
    val fileType = FileType.fromString(fileTypeString)
    fun toMediaItem(isWikiSource: Boolean): MediaItem? {
        // Without a URL no item is built, whatever the file type.
        if (url == null) {
            return null
        }

        return when (fileType) {
            FileType.IMAGE -> {
                val finalTitle = metadata?.title?.localize()
                val finalCopyright = metadata?.copyright?.localize()
                val finalDescription = metadata?.description?.localize()
                val finalAuthor = metadata?.author
                val finalAuthorUrl = metadata?.authorUrl
                val finalMediaLicense = metadata?.mediaLicense?.name?.localize()
                // A missing sortingValue sorts as 0.
                val sortingValue = sortingValue ?: 0

                ImageMediaItem(url, finalTitle, finalCopyright, finalDescription, finalAuthor, finalAuthorUrl, finalMediaLicense, isWikiSource, sortingValue)
            }

            else -> null
        }
    }

    enum class FileType {
        IMAGE,
        GPX;

        companion object {
            /**
             * Matching ignores case and defaults to IMAGE, so "GPX" gives GPX while null, "jpg" or
             * any unknown value gives IMAGE.
             */
            fun fromString(value: String?) =
                when (value?.lowercase()) {
                    "gpx" -> GPX
                    else -> IMAGE
                }
        }
    }
}
