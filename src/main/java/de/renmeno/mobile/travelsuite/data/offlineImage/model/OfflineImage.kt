package de.renmeno.mobile.travelsuite.data.offlineImage.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Data class to hold an Image for a specific referenced entity
 */
@Keep
data class OfflineImage(
    val imageId: Long = 0L,
    val referenceId: String,
    val referenceType: OfflineImageType,
    val url: String,
    val imageByteArray: ByteArray,
) : Serializable
