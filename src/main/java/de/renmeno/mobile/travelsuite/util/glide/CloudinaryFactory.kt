package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader as a0_2
import com.bumptech.glide.load.model.ModelLoaderFactory as b0_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory as f0_2
import com.bumptech.glide.load.model.GlideUrl as q_2
import java.io.InputStream

class CloudinaryFactory(private val context: Context) : b0_2<ScaledImageUrl, InputStream> {
    /**
     * Each build wraps the q_2-to-InputStream loader taken from multiFactory;
     * CloudinaryGlideLoader only turns the model into a URL string.
     */
    override fun build(multiFactory: f0_2): a0_2<ScaledImageUrl, InputStream> {
        val concreteLoader: a0_2<q_2, InputStream> = multiFactory.build(q_2::class.java, InputStream::class.java)
        return CloudinaryGlideLoader(context, concreteLoader)
    }

    override fun teardown() {}

    companion object
}
