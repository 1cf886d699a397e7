package de.renmeno.mobile.travelsuite.util.glide.offlineimage

import android.graphics.Bitmap
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class OfflineImageLoaderFactory(private val offlineImageLoader: OfflineImageLoader) : ModelLoaderFactory<ScaledImageUrl, Bitmap> {

    /**
     * multiFactory is ignored, and the same loader instance is returned on every call; it builds
     * a fetcher for each load.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ScaledImageUrl, Bitmap> = offlineImageLoader

    override fun teardown() {}

    companion object
}
