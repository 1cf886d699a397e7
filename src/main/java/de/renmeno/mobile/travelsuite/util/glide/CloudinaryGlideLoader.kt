/*
 * Builds Glide image URLs that send an original picture through a Cloudinary prefix, sized by the
 * model's quality and the screen density. The constructor injects CouchbaseLinks from the app
 * graph, and getUrl then reads its CLOUDINARY prefix; when that prefix is null, the original URL
 * is passed through unchanged.
 */
package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.couchbase.CouchbaseLinks
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import app.resources6.StringIds
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class CloudinaryGlideLoader(
    private val context: Context,
    concreteLoader: ModelLoader<GlideUrl, InputStream>
) : BaseGlideUrlLoader<ScaledImageUrl>(concreteLoader) {
    @Inject lateinit var couchbaseLinks: CouchbaseLinks
    /**
     * The application must supply the app graph, or the cast throws; injecting here sets
     * couchbaseLinks before any getUrl call.
     */
    init {
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponentBase).injectCloudinaryGlideLoader(this)
    }

    override fun handles(model: ScaledImageUrl): Boolean = true

    override fun getUrl(
        model: ScaledImageUrl?,
        width: Int,
        height: Int,
        options: Options?
    ): String? {
        // A null model or originalUrl makes the inner let yield null, so the elvis returns
        // model?.originalUrl, which is null as well.
        couchbaseLinks.CLOUDINARY?.let {
            // Density is rounded to a whole factor before formatting: 420 dpi gives 2.8, which
            // rounds to 3 and is formatted as "3.00".
            return model?.originalUrl?.let {originalUrl ->
                // Density relative to a 150 DPI baseline
                val density: String = String.format(Locale.US, "%.2f", (context.resources.displayMetrics.densityDpi / 150f).roundToInt().toFloat())
                // Shadows the width parameter, so Glide's target size is not used; the width is
                // the quality dimen converted to dp.
                val width =  ViewUtils.pxToDp(context.resources.getDimensionPixelSize(model.quality.widthRes))
                return@let "$it${context.getString(
                        StringIds.cloudinary_request,
                        width,
                        density,
                        originalUrl
                )}"
            }
        }?: return model?.originalUrl
    }
}
