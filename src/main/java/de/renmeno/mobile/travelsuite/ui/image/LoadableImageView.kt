/*
 * A FrameLayout that shows a remotely loaded image, or a fallback background with an optional icon
 * and description when the URL is null or empty or loading fails. The constructor reads scaleType
 * and adjustViewBounds from XML. load applies them to the image view only when a URL is present,
 * then hands off to an ImageView load extension. Failures are sent to showFallback.
 * isFallbackState records which child is currently meant to be visible, and contentView exposes
 * that child to callers.
 */
package de.renmeno.mobile.travelsuite.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType
import de.renmeno.mobile.travelsuite.databinding.ElementLoadableImageViewBinding
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.getImageResolution
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import com.bumptech.glide.request.RequestOptions
import app.resources3.StyleableIds
import app.util.hide
import app.util.show

class LoadableImageView : FrameLayout {

    private val binding: ElementLoadableImageViewBinding
    /**
     * Starts as true, so contentView returns backgroundView until a load with a non-empty URL
     * begins.
     */
    private var isFallbackState: Boolean = true

    /**
     * Null leaves the image view's own setting untouched. adjustViewBounds is null only when no
     * attributes were passed, because getBoolean falls back to false otherwise.
     */
    private var scaleType: ScaleType? = null
    private var adjustViewBounds: Boolean? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        binding = ElementLoadableImageViewBinding.inflate(LayoutInflater.from(context), this)

        isFallbackState = true

        if (attrs != null) {
            val attrsArray =
                context.obtainStyledAttributes(
                    attrs,
                    StyleableIds.LoadableImageView,
                    0,
                    0
                )

            val scaleTypeIndex =
                attrsArray.getInt(
                    StyleableIds.LoadableImageView_android_scaleType,
                    -1
                )
            // The stored integer is used directly as an index into ScaleType.values(), and -1
            // means the attribute was absent. For example, a stored 3 selects
            // ScaleType.values()[3].
            scaleType = if (scaleTypeIndex != -1) ScaleType.values()[scaleTypeIndex] else null
            adjustViewBounds =
                attrsArray.getBoolean(
                    StyleableIds.LoadableImageView_android_adjustViewBounds,
                    false
                )

            // Returns the TypedArray to the system once both values have been copied into fields.
            attrsArray.recycle()
        }

    }

    val contentView: View get() = if (isFallbackState) binding.backgroundView else binding.icImage

    fun getImageResolution(): Pair<Int, Int> {
        return binding.icImage.getImageResolution()
    }

    fun load(
        url: String?,
        fallbackImage: FallbackImage?,
        imageQuality: ScaledImageQuality = ScaledImageQuality.THUMBNAIL,
        requestOptions: RequestOptions = RequestOptions(),
        onDone: ((success: Boolean) -> Unit)? = null
    ) {
        // Null and "" both take this path, and onDone gets false right away rather than after an
        // asynchronous load.
        if (url.isNullOrEmpty()) {
            showFallback(fallbackImage)
            onDone?.invoke(false)

        } else {
            // The state flips before loading finishes, so contentView returns icImage while the
            // request is still in flight.
            this.isFallbackState = false
            scaleType?.let(binding.icImage::setScaleType)
            adjustViewBounds?.let(binding.icImage::setAdjustViewBounds)

            binding.icImage.show()
            binding.backgroundView.hide()
            binding.tvDescription.hide()

            binding.icImage.load(
                scaledUrl = ScaledImageUrl(url, imageQuality),
                requestOptions = requestOptions,
                finished = { success ->
                    if (!success) {
                        // On failure the view falls back to the same FallbackImage the caller
                        // passed in, and onDone still reports false.
                        showFallback(fallbackImage)
                    }
                    onDone?.invoke(success)
                }
            )
        }
    }

    fun showFallback(fallbackImage: FallbackImage?) {
        this.isFallbackState = true
        binding.icImage.hide()
        // For null or any other FallbackImage type, only the image is hidden. backgroundView and
        // tvDescription keep whatever visibility they had before.
        when (fallbackImage) {
            is FallbackImageText -> {
                binding.backgroundView.show()
                binding.tvDescription.show()
                binding.tvDescription.setText(fallbackImage.textRes)
                // When imageRes is null, ivFallback keeps the image it last showed.
                fallbackImage.imageRes?.let { binding.ivFallback.setImageResource(it) }
            }

            is FallbackImageOnly -> {
                binding.backgroundView.show()
                binding.tvDescription.hide()
                fallbackImage.imageRes?.let { binding.ivFallback.setImageResource(it) }
            }

            else -> {
                // ignored
            }
        }
    }

}
