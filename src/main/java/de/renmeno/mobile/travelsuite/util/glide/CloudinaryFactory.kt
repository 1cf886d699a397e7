package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import q5.a0_2
import q5.b0_2
import q5.f0_2
import q5.q_2
import java.io.InputStream

class CloudinaryFactory(private val context: Context) : b0_2 {
    /**
     * Each build wraps the q_2-to-InputStream loader taken from multiFactory;
     * CloudinaryGlideLoader only turns the model into a URL string.
     */
    override fun build(multiFactory: f0_2): a0_2<ScaledImageUrl, InputStream> {
        val concreteLoader: a0_2<q_2, InputStream> = multiFactory.b(q_2::class.java, InputStream::class.java)
        return CloudinaryGlideLoader(context, concreteLoader)
    }

    companion object
}
