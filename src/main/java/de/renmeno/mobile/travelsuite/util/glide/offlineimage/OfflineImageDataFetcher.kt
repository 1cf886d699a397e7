/*
 * Supplies Glide with a Bitmap decoded from image bytes stored through OfflineImageRepository,
 * looked up by the model's originalUrl. The model must be set before loadData runs, and every
 * outcome, including a missing url, is reported through the callback rather than thrown.
 */
package de.renmeno.mobile.travelsuite.util.glide.offlineimage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import com.bumptech.glide.load.DataSource

class OfflineImageDataFetcher(
    val offlineImageRepository: OfflineImageRepository
) : DataFetcher<Bitmap> {
    /**
     * Set by the loader before each load; loadData reads it and fails when it or its originalUrl
     * is null.
     */
    var model: ScaledImageUrl? = null
    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        if (model?.originalUrl != null) {
            try {
                // blockingGet waits for the lookup on the calling thread; any exception it or the
                // decoding raises ends up in onLoadFailed below.
                val offlineImage: OfflineImage =
                    offlineImageRepository.getOfflineImageByUrl(model!!.originalUrl!!).blockingGet()
                val imageBitmap = BitmapFactory.decodeByteArray(
                    offlineImage.imageByteArray,
                    0,
                    offlineImage.imageByteArray.size
                )
                callback.onDataReady(imageBitmap)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        } else {
            callback.onLoadFailed(Exception("Image url was null"))
        }
    }

    override fun cleanup() {
    }

    override fun cancel() {
    }
}
