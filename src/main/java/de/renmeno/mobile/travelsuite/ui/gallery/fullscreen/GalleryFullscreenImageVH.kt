package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View

import com.alexvasilkov.gestures.GestureController.OnGestureListener
import com.bumptech.glide.request.RequestOptions
import de.renmeno.mobile.travelsuite.databinding.ElementMediaFullscreenImageBinding
import androidx.core.util.Pair
import app.resources3.StringIds
import app.util.hide
import app.util.show

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl

class GalleryFullscreenImageVH(
    binding: ElementMediaFullscreenImageBinding,
    private val immersiveModeHandler: ImmersiveModeHandler?,
    private val onTapCallback: (() -> Unit)?
) : GalleryFullscreenVH<ImageMediaItem, ElementMediaFullscreenImageBinding>(binding) {

    /**
     * Last item passed to bind, null until the first bind; toggleImmersiveMode reads its title to
     * decide on the first icon.
     */
    private var data: ImageMediaItem? = null

    override fun bind(dataItem: ImageMediaItem) {
        data = dataItem

        with(binding.gestureImage) {
            // Transforms and animation are disabled and crossFade is off, so the gesture view gets
            // the image as loaded without an extra fade.
            load(ScaledImageUrl(dataItem.imageUrl, ScaledImageQuality.HIGH), requestOptions = RequestOptions().dontTransform().dontAnimate(), crossFade = false)
        }

        if (dataItem.isWikiSource) {
            val copyrightString = context.getString(StringIds.media_wiki_copyright_info, dataItem.author, dataItem.title, dataItem.mediaLicense)
            val clickableString = SpannableStringBuilder(copyrightString)

            // Each span is added only when its part is non-null, and indexOf places it on the
            // first occurrence of that text in the formatted string.
            if (dataItem.author != null && dataItem.authorUrl != null) {
                val authorClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        IntentActionPresets.actionOpenWebsite(context, dataItem.authorUrl)
                    }
                }
                clickableString.setSpan(authorClickableSpan, clickableString.indexOf(dataItem.author), clickableString.indexOf(dataItem.author) + dataItem.author.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (dataItem.title != null) {
                val titleClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The title link opens the image URL itself.
                        IntentActionPresets.actionOpenWebsite(context, dataItem.imageUrl)
                    }
                }
                clickableString.setSpan(titleClickableSpan, clickableString.indexOf(dataItem.title), clickableString.indexOf(dataItem.title) + dataItem.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (dataItem.mediaLicense != null) {
                val licenseClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The license link opens the fixed Creative Commons URL resource, whatever
                        // license text is shown.
                        IntentActionPresets.actionOpenWebsite(context, context.getString(StringIds.media_url_license_creative_commons))
                    }
                }
                clickableString.setSpan(licenseClickableSpan, clickableString.indexOf(dataItem.mediaLicense), clickableString.indexOf(dataItem.mediaLicense) + dataItem.mediaLicense.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.captionText.text = clickableString
            binding.captionText.show()
            // LinkMovementMethod makes the ClickableSpans react to taps; without it the links
            // render but clicks do nothing.
            binding.captionText.movementMethod = LinkMovementMethod.getInstance()

        } else if (!dataItem.title.isNullOrEmpty()) {

            binding.captionText.text = dataItem.title + dataItem.copyright?.let { context.getString(StringIds.media_copyright_info, it) }.orEmpty()
            binding.captionText.show()
        } else {
            // Neither wiki source nor title: the caption is cleared and hidden together with the
            // first icon.
            binding.captionText.text = ""
            binding.captionText.hide()
            binding.firstIcon.hide()
        }

        // Toggle visibility based on the handler's current immersive mode
        toggleImmersiveMode(immersiveModeHandler?.isImmersiveMode() ?: false, false)

        // The listener is set on every bind, replacing whatever the recycled view had before.
        setupZoomingAndOnTap()
    }

    private fun setupZoomingAndOnTap() {
        // Only confirmed single taps reach onTapCallback; double taps and taps-up just return true
        // to report them as consumed.
        binding.gestureImage.controller.setOnGesturesListener(object : OnGestureListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onTapCallback?.invoke()
                return true
            }

            override fun onDoubleTap(e: MotionEvent) = true
            override fun onSingleTapUp(e: MotionEvent) = true

            override fun onDown(e: MotionEvent) { }
            override fun onLongPress(e: MotionEvent) { }
            override fun onUpOrCancel(e: MotionEvent) { }
        })
    }

    override fun fadeInShadows() {
        fadeShadows(0f, 1f, 1000)
    }
    override fun fadeOutShadows() {
        fadeShadows(1f, 0f, 1000)
    }

    /**
     * Jumps the two icons and caption to fromAlpha, then animates them to toAlpha over time
     * milliseconds; fadeShadows(1f, 1f, 0) simply restores full opacity.
     */
    fun fadeShadows(fromAlpha: Float, toAlpha: Float, time: Long) {
        with(binding) {
            secondIcon.alpha = fromAlpha
            firstIcon.alpha = fromAlpha
            captionText.alpha = fromAlpha

            secondIcon.animate().alpha(toAlpha).setDuration(time)
            firstIcon.animate().alpha(toAlpha).setDuration(time)
            captionText.animate().alpha(toAlpha).setDuration(time)
        }
    }

    override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
        // The name depends on galleryId and the adapter position, so it has to be computed while
        // the holder is bound to its position.
        val transitionName = TransitionHelper.getGalleryItemTransitionName(context, galleryId, adapterPosition)
        return GalleryTransitionNames(transitionName)
            .also { setTransitionNames(it) }
    }

    /**
     * Reapplies the names, then pairs the gesture image with its name for the shared element
     * transition; requireNotNull throws if no name was produced.
     */
    override fun getSharedElementsForTransition(galleryId: String) = getAndApplyTransitionNames(galleryId).let {
        listOf(Pair(binding.gestureImage as View, requireNotNull(it.transitionName)))
    }

    override fun orientationChanged() { }

    fun setTransitionNames(transitionNames: GalleryTransitionNames) {
        binding.gestureImage.setTransitionName(transitionNames.transitionName)
    }

    fun toggleImmersiveMode(enable: Boolean, animate: Boolean = true) {
        // The first icon is hidden at once in both cases; when animating, caption and second icon
        // stay visible and only fade to alpha 0, otherwise they are hidden outright.
        if (enable) {
            binding.firstIcon.hide()
            if (animate) {
                fadeOutShadows()
            } else {
                binding.captionText.hide()
                binding.secondIcon.hide()
            }
        } else {
            // Leaving immersive mode, the first icon returns only when the bound item has a
            // non-empty title.
            if (!data?.title.isNullOrEmpty()) {
                binding.firstIcon.show()
            } else {
                binding.firstIcon.hide()
            }
            binding.captionText.show()
            binding.secondIcon.show()

            if (animate) {
                fadeInShadows()
            } else {
                // Resets alpha to 1 in case an earlier fade-out left the views transparent.
                fadeShadows(1f, 1f, 0)
            }
        }
    }
}
