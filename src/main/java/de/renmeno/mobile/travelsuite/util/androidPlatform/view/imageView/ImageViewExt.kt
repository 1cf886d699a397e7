/*
 * Glide-based helpers for showing and fetching images. adjustToRatio reads the view's measured
 * size, fits the image's aspect ratio into it with getFitCenterRatio, and writes the result to the
 * layout params. downloadImageFile wraps a Glide file download in an RxJava Single: a listener
 * passes success or failure to the emitter, and disposing the Single clears the request on the
 * main thread. load shows a fallback drawable for an empty URL or a failed request, and reports
 * the outcome through an optional callback.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import de.renmeno.mobile.travelsuite.util.glide.FallbackDrawableFactory
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.File
import kotlin.math.roundToInt

fun ImageView.adjustToRatio(
    resolution: Pair<Int, Int>
) {
    // The view must already be measured. An unmeasured view gives 0x0 here, and the view is then
    // sized to 0x0.
    val viewResolution = Pair(this.measuredWidth, this.measuredHeight)
    // Assigning layoutParams, instead of only changing the object, makes the view request a new
    // layout.
    this.layoutParams = this.layoutParams.also {
        val adjustedRatio = getFitCenterRatio(viewResolution, resolution)
        it.width = adjustedRatio.first
        it.height = adjustedRatio.second
    }
}

fun ImageView.getImageResolution() : Pair<Int, Int> {
   // Only a BitmapDrawable yields a size; any other drawable, or none, gives (0, 0).
   return (this.drawable as? BitmapDrawable)?.bitmap.let {
        Pair(it?.width ?: 0, it?.height ?: 0)
    }
}

/**
 * Example: view (1000, 500) has ratio 2.0 and image (400, 400) has ratio 1.0. The else branch
 * gives (400, 400) because 500 > 400. Both sides are smaller than the view, so the result is
 * scaled by 500/400 = 1.25 to (500, 500).
 */
private fun getFitCenterRatio(
    currentResolution: Pair<Int, Int>,
    targetResolution: Pair<Int, Int>
): Pair<Int, Int> {
    if (currentResolution.first == 0 || currentResolution.second == 0) return Pair(0, 0)
    val newRatio: Float =  targetResolution.first / targetResolution.second.toFloat()
    val oldRatio: Float =currentResolution.first / currentResolution.second.toFloat()
    // A 0x0 target gives 0/0 = NaN and yields 0x0.
    if (newRatio.isNaN() || oldRatio.isNaN()) return Pair(0, 0)
    var newRes = Pair(0, 0)

    // A relatively wider image is bounded by width, and its height is derived from the ratio.
    // Otherwise height bounds it and width is derived.
    if (newRatio > oldRatio) {
        if (currentResolution.first > targetResolution.first) newRes = Pair(targetResolution.first,
            (targetResolution.first/newRatio).roundToInt()
        ) else {
            newRes = Pair(currentResolution.first,
                (currentResolution.first/newRatio).roundToInt()
            )
        }
    } else {
        if (currentResolution.second > targetResolution.second) newRes = Pair((targetResolution.second * newRatio).roundToInt(),
            targetResolution.second
        ) else newRes = Pair((currentResolution.second * newRatio).roundToInt(), currentResolution.second)
    }
    // a result smaller than the view in both dimensions is scaled up to fill it along the dominant axis
    if (newRes.first < currentResolution.first && newRes.second < currentResolution.second) {
        // Scale factor that brings the constraining side up to the view's size.
        var difference: Float
        if (newRatio > oldRatio) {
            difference = currentResolution.first.toFloat() / newRes.first.toFloat()
        } else difference = currentResolution.second.toFloat() / newRes.second.toFloat()
        newRes = Pair((newRes.first * difference).roundToInt(), (newRes.second * difference).roundToInt())
    }
    return newRes
}

/**
 * Single.create starts the download only on subscription, and each subscriber starts its own
 * request.
 */
fun ScaledImageUrl.downloadImageFile(context: Context): Single<File> {
    return Single.create({ emitter ->
        subscribeDownload(
            context,
            this,
            emitter
        )
    })
}

private fun subscribeDownload(context: Context, url: ScaledImageUrl, emitter: SingleEmitter<File>) {
    val requestManager = Glide.with(
        context
    )
    val requestBuilder: RequestBuilder<File> = requestManager.asFile().load(url).listener(GlideImageDownloadListener(
        emitter
    ))
            // The File reaches the emitter through the listener, not through this future. The
            // future is kept only so the request can be cleared.
            val future = requestBuilder.submit()
    emitter.setCancellable {
        // Glide's clear is posted to the main looper because disposal may happen on another
        // thread.
        Handler(Looper.getMainLooper()).post { requestManager.clear(future) }
    }
}

private class GlideImageDownloadListener(emitter: SingleEmitter<File>) :
    RequestListener<File> {

    private var emitter: SingleEmitter<File> = emitter

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        // Reports a single cause first, then the last entry of causes, and a generic
        // GlideException otherwise. Returning true tells Glide the failure is handled.
        when {
            e?.cause != null -> {
                emitter.onError(e.cause!!)
                return true
            }
            e!=null -> {
                if (e.causes?.isNotEmpty() == true) {
                    emitter.onError(e.causes.last())
                    return true
                }
            }
        }
        emitter.onError(GlideException("Unknown error"))
        return true
    }

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true stops Glide from passing the resource on to the target, so the file is
        // delivered only through the emitter.
        emitter.onSuccess(resource)
        return true
    }
}


fun ImageView.load(
    scaledUrl: ScaledImageUrl?,
    fallbackDrawable: Drawable? = FallbackDrawableFactory.getGalleryFallbackDrawable(context, measuredWidth, measuredHeight),
    requestOptions: RequestOptions = RequestOptions(),
    crossFade: Boolean = true,
    finished: ((Boolean) -> Unit)? = null,
    callbackOnNullDrawable: Boolean = true
) {
    // A null scaledUrl or an empty originalUrl starts no request. The fallback, if any, is shown
    // at once and the callback gets false.
    if (scaledUrl?.originalUrl.isNullOrEmpty()) {
        fallbackDrawable?.let {
            setImageDrawable(it)
        }
        finished?.invoke(false)
        return
    }

    var request = Glide.with(this)
        .load(scaledUrl)
        .apply(requestOptions)

    if (crossFade) {
        // 300 ms fade. With cross-fade disabled the old drawable is not faded out; the new one
        // fades in over it.
        val drawableCrossFadeFactory =
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()
        request = request.transition(withCrossFade(drawableCrossFadeFactory))
    }

    request.into(object : ImageViewTarget<Drawable>(this) {
        override fun setResource(resource: Drawable?) {
            // Success is reported only for a non-null resource.
            if (resource != null) {
                setImageDrawable(resource)
                finished?.invoke(true)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // The fallback is posted to the view's queue, so finished(false) runs before the
            // fallback appears.
            post { showFallbackDrawable(fallbackDrawable) }
            finished?.invoke(false)
        }

    })
}


private fun ImageView.showFallbackDrawable(fallbackDrawable: Drawable?) {
    fallbackDrawable?.also {
        setImageDrawable(it)
    }
}

fun ImageView.loadAsset(assetName: String) {
    // Decodes synchronously on the calling thread; open throws if the asset does not exist.
    val inputStream = context.assets.open(assetName)
    val image = BitmapFactory.decodeStream(inputStream)
    setImageBitmap(image)
    inputStream.close()
}
