package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream

class CloudinaryFactory(private val context: Context) : ModelLoaderFactory<ScaledImageUrl, InputStream> {
    /**
     * Each build wraps the GlideUrl-to-InputStream loader taken from multiFactory;
     * CloudinaryGlideLoader only turns the model into a URL string.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ScaledImageUrl, InputStream> {
        val concreteLoader: ModelLoader<GlideUrl, InputStream> = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return CloudinaryGlideLoader(context, concreteLoader)
    }

    override fun teardown() {}

    companion object
}
