/*
 * Room row storing one downloaded image as raw bytes, tied to a Poi or Trip by reference id and
 * type, together with its source url.
 */
package de.renmeno.mobile.travelsuite.data.offlineImage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "offline_image")
data class OfflineImage(
    @PrimaryKey(autoGenerate = true)
    val imageId: Long = 0L,
    @ColumnInfo(name = "referenceId")
    val referenceId: String,
    @ColumnInfo(name = "referenceType")
    val referenceType: OfflineImageType,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "bytearray", typeAffinity = ColumnInfo.BLOB)
    val imageByteArray: ByteArray
) : Serializable
