/*
 * Extension helpers that connect Glide image loading to views and RxJava. They download a scaled
 * image URL to a cached file as a Single, load one into an ImageView with a progress view and a
 * fallback drawable, and size an ImageView to an image's aspect ratio. Sizing works as a chain:
 * getImageResolution reads the current bitmap's pixel size, getFitCenterRatio fits that size into
 * the view's measured size, and adjustToRatio writes the result into the layout params. The view
 * must therefore already be measured.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import de.renmeno.mobile.travelsuite.util.glide.FallbackDrawableFactory
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import app.util.hide
import app.util.show
import kotlin.math.roundToInt

/**
 * Download [ScaledImageUrl] and return a [Single] that Serves the [File]
 */
fun ScaledImageUrl.downloadImageFile(context: Context): Single<File> = Single.create { emitter ->
    val requestManager = Glide.with(context)
    // submit returns a future for the download, and it is kept so that disposing the Single can
    // clear exactly this request.
    val future = requestManager
            .downloadOnly()
            .load(this)
            .listener(object : RequestListener<File> {
                // Returning true marks the event as handled, so the file reaches the caller only
                // through the emitter.
                override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    emitter.onSuccess(resource)
                    return true
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                    // Prefers the direct cause, then the last recorded root cause; when neither
                    // exists, a generic GlideException is emitted instead.
                    val throwable = e?.cause ?: e?.causes?.lastOrNull()
                    if (throwable != null) {
                        // tryOnError returns false once the subscriber has disposed, and the error
                        // then goes to the global RxJava handler.
                        if (!emitter.tryOnError(throwable)) {
                            RxJavaPlugins.onError(throwable)
                        }
                    } else {
                        val exception = GlideException("Unknown error")
                        if (!emitter.tryOnError(exception)) {
                            RxJavaPlugins.onError(exception)
                        }
                    }
                    return true
                }
            })
            .submit()
    // Disposal may come from any thread, so the clear is posted to the main looper.
    emitter.setCancellable { Handler(Looper.getMainLooper()).post { requestManager.clear(future) } }
}

fun ImageView.getImageResolution(): Pair<Int, Int> {
    // Yields 0 to 0 when there is no drawable or it is not a BitmapDrawable, and getFitCenterRatio
    // then returns 0 to 0.
    return (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
        bitmap.width to bitmap.height
    } ?: 0 to 0
}

/**
 * Uses the measured size, so an unmeasured view gets 0 to 0 and is sized to zero.
 */
fun ImageView.adjustToRatio(resolution: Pair<Int, Int>) {
    layoutParams.let { layoutParams ->
        getFitCenterRatio(measuredWidth to measuredHeight, resolution).also {
            layoutParams.width = it.first
            layoutParams.height = it.second
        }
        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout.
        this.layoutParams = layoutParams
    }
}

/**
 * Fits inner inside outer while keeping inner's aspect ratio, then scales up to touch outer's
 * edge. For outer 1080x1920 and inner 400x300, the image ratio 1.33 exceeds the screen ratio 0.56,
 * and 400 is below 1080, so the result is 400x300. Both sides are then smaller than outer, so the
 * factor 1080/400 = 2.7 gives 1080x810.
 */
fun getFitCenterRatio(outer: Pair<Int, Int>, inner: Pair<Int, Int>): Pair<Int, Int> {
    var result = 0 to 0 //default result (failure)

    if (outer.first == 0 || outer.second == 0) return result

    val imageRatio = inner.first.toFloat() / inner.second
    val screenRatio = outer.first.toFloat() / outer.second

    // An inner size of 0 to 0 divides zero by zero and ends here with 0 to 0.
    if (imageRatio.isNaN() || screenRatio.isNaN()) return result

    // A relatively wider image is limited by width, and a taller or equal one by height; each
    // branch takes the smaller of inner's and outer's length.
    if (imageRatio > screenRatio) {
        if (outer.first > inner.first) {
            result = inner.first to (inner.first.toFloat() / imageRatio).roundToInt()
        } else {
            result = outer.first to (outer.first.toFloat() / imageRatio).roundToInt()
        }
    } else {
        if (outer.second > inner.second) {
            result = (inner.second.toFloat() * imageRatio).roundToInt() to inner.second
        } else {
            result = (outer.second.toFloat() * imageRatio).roundToInt() to outer.second
        }
    }

    //now if the result is smaller than outer we scale it up

    if (result.first < outer.first && result.second < outer.second) {
        val factor = if (imageRatio > screenRatio) outer.first.toFloat() / result.first else
            outer.second.toFloat() / result.second
        result = (result.first.toFloat() * factor).roundToInt() to (result.second.toFloat() * factor).roundToInt()
    }

    return result
}

/**
 * Load gallery image in image view with cross fade animation
 *
 * @param url gallery image url
 * @param fallbackDrawable optional fallback drawable used for an invalid url and on failure
 * @param progress the view is shown while this image is loading
 * @param requestOptions Glide request options
 * @param crossFade use cross fade animation
 * @param finished finished callback
 * @param callbackOnNullDrawable default = true. if true, the finished callback will also be called when the loaded drawable is null
 */
inline fun ImageView.load(url: ScaledImageUrl?, fallbackDrawable: Drawable? = null,
                          progress: View? = null, requestOptions: RequestOptions = RequestOptions(),
                          crossFade: Boolean = true, noinline finished: ((Boolean) -> Unit)? = null,
                          callbackOnNullDrawable: Boolean = true) {
    // Lazy, so the gallery fallback is built only when it is needed, from the view's size at that
    // moment.
    val defaultFallback = lazy { FallbackDrawableFactory.getGalleryFallbackDrawable(context, measuredWidth, measuredHeight) }
    // A null or invalid URL skips Glide entirely and reports false at once.
    if (url == null || !url.originalUrl.valid()) {
        progress?.hide()
        setImageDrawable(fallbackDrawable ?: defaultFallback.value)
        finished?.invoke(false)
        return
    }
    progress?.show()
    val rm = Glide.with(this)
    var glideRequest = rm.load(url).apply(requestOptions)
    if (crossFade) {
        glideRequest = glideRequest.transition(DrawableTransitionOptions.withCrossFade())
    }
    glideRequest.into(object : ImageViewTarget<Drawable>(this) {
        override fun setResource(resource: Drawable?) {
            view.setImageDrawable(resource)
            progress?.hide()
            // When callbackOnNullDrawable is false, a null resource still hides the progress view
            // but leaves finished uncalled.
            if (callbackOnNullDrawable || resource != null) {
                finished?.invoke(true)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Posted, so the fallback is set after this callback returns rather than during it.
            this@load.post {
                setImageDrawable(fallbackDrawable ?: defaultFallback.value)
            }
            progress?.hide()
            finished?.invoke(false)
        }
    })
}

/**
 * Decodes the whole asset on the calling thread; open throws if the asset does not exist.
 */
fun ImageView.loadAsset(assetName: String) {
    val stream = context.assets.open(assetName)
    setImageBitmap(BitmapFactory.decodeStream(stream))
    stream.close()
}
