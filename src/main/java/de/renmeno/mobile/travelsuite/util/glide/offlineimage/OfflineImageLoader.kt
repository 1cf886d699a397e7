package de.renmeno.mobile.travelsuite.util.glide.offlineimage

import android.graphics.Bitmap
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class OfflineImageLoader(private val offlineImageDataFetcher: OfflineImageDataFetcher): ModelLoader<ScaledImageUrl, Bitmap>{
    /**
     * Claims every ScaledImageUrl, including ones without originalUrl; those fail later in
     * loadData.
     */
    override fun handles(model: ScaledImageUrl): Boolean {
        return true
    }

    override fun buildLoadData(
        model: ScaledImageUrl,
        width: Int,
        height: Int,
        options: Options
    ): LoadData<Bitmap> {
        // Each load gets its own fetcher on the shared one's repository, keeping the model set
        // here for loadData, so concurrent loads do not overwrite each other's model.
        val fetcher = OfflineImageDataFetcher(offlineImageDataFetcher.offlineImageRepository)
        fetcher.model = model
        // The cache key depends on equals and hashCode of the model.
        return LoadData(ObjectKey(model), fetcher)
    }
}
