/*
 * Registers Glide loaders for ScaledImageUrl models: an offline-image factory that produces
 * bitmaps and CloudinaryFactory, which produces streams. Both are appended after any existing
 * loaders.
 */
package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import javax.inject.Inject

@GlideModule
class TravelsuiteGlideModule : AppGlideModule() {

    @Inject
    lateinit var offlineImageLoaderFactory: OfflineImageLoaderFactory

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Injects only while the field is still unset; the application context must be AppClass,
        // or the cast throws.
        if(!::offlineImageLoaderFactory.isInitialized) {
            (context.applicationContext as AppClass).androidInjector().inject(this)
        }
        registry.append(ScaledImageUrl::class.java, Bitmap::class.java, offlineImageLoaderFactory)
        // Passes the application context, which CloudinaryFactory keeps for every loader it
        // builds.
        registry.append(ScaledImageUrl::class.java, InputStream::class.java, CloudinaryFactory(context.applicationContext))
    }
}
