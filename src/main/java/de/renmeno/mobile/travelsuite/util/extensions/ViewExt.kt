package de.renmeno.mobile.travelsuite.util.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.DimenRes
import app.security.getWindowInsets
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper

/** Makes a view GONE (i.e. View.GONE) */
fun makeGone(view: View?) {
    view?.run { visibility = View.GONE }
}

/** Makes a view VISIBLE (i.e. View.VISIBLE) */
fun makeVisible(view: View?) {
    view?.run { visibility = View.VISIBLE }
}

/** Makes a view INVISIBLE (i.e. View.INVISIBLE) */
fun makeInVisible(view: View?) {
    view?.run { visibility = View.INVISIBLE }
}

// The same in the receiver form that most callers use: `view.makeGone()`.
@JvmName("makeGoneOf") fun View?.makeGone() = makeGone(this)

@JvmName("makeVisibleOf") fun View?.makeVisible() = makeVisible(this)

@JvmName("makeInVisibleOf") fun View?.makeInVisible() = makeInVisible(this)


/** get the parent of a given [parentType] */
fun View.getParentOfType(parentType: Class<out ViewGroup>): ViewGroup? {
    // The search starts at the direct parent, so this view itself never matches. It ends with null
    // at the first parent that is not a ViewGroup.
    var parent = parent as? ViewGroup
    while (parent != null) {
        if (parentType.isInstance(parent)) {
            return parent
        }
        parent = parent.parent as? ViewGroup
    }
    return null
}

/** Invokes the given [callback] once, on the next global layout of *this* [View]. */
fun View.onLayoutCallback(callback: (View) -> Unit) {
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before the callback runs, so it fires only once even if the
            // callback triggers another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback(this@onLayoutCallback)
        }
    })
}

/**
 * Execute the given [callback] after the view has been measured,
 * i.e. it has a size.
 *
 */
fun View.afterMeasured(callback: (View) -> Unit) {
    val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener stays registered through layouts where either size is zero. The
            // callback waits for a layout with both sizes positive and never runs if none comes.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(this@afterMeasured)
            }
        }

    }
    viewTreeObserver.addOnGlobalLayoutListener(globalListener)
}

/**
 * Sets the padding of *this* [View] from dimension resources.
 *
 * If a value for the [horizontal] or [vertical] parameters is not given,
 * the view's current padding for the corresponding sides will be kept.
 *
 * @param vertical a dimension resource for the vertical padding
 * @param horizontal a dimension resource for the horizontal padding
 */
fun View.setPaddingDimen(
    @DimenRes horizontal: Int? = null,
    @DimenRes vertical: Int? = null
) = setPaddingDimen(
    horizontal, vertical,
    horizontal, vertical
)

/**
 * Sets the padding of *this* [View] from dimension resources.
 *
 * If a value for the [left], [top], [right], or [bottom] parameters is not given,
 * the view's current value for the corresponding parameter will be used.
 *
 * @param left a dimension resource for the start padding
 * @param top a dimension resource for the top padding
 * @param right a dimension resource for the end padding
 * @param bottom a dimension resource for the bottom padding
 */
fun View.setPaddingDimen(
    @DimenRes left: Int?,
    @DimenRes top: Int?,
    @DimenRes right: Int?,
    @DimenRes bottom: Int?
) {
    // Padding is applied as start/end, so in right-to-left layouts "left" ends up on the right
    // side.
    val l = left?.let { resources.getDimensionPixelSize(it) } ?: paddingStart
    val t = top?.let { resources.getDimensionPixelSize(it) } ?: paddingTop
    val r = right?.let { resources.getDimensionPixelSize(it) } ?: paddingEnd
    val b = bottom?.let { resources.getDimensionPixelSize(it) } ?: paddingBottom
    setPaddingRelative(l, t, r, b)
}

/**
 * Adds a given padding to *this* [View].
 *
 * Values for [left] (start), [top], [right] (end) and [bottom] that are not given
 * or negative add nothing to the view's current padding.
 */
fun View.addPadding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Negative values are ignored, so padding only grows. For example, paddingTop 8 with top 16
    // gives 24; with top -4 it stays 8.
    val l = paddingStart + ((left?.takeIf { it >= 0 }) ?: 0)
    val t = paddingTop + ((top?.takeIf { it >= 0 }) ?: 0)
    val r = paddingEnd + ((right?.takeIf { it >= 0 }) ?: 0)
    val b = paddingBottom + ((bottom?.takeIf { it >= 0 }) ?: 0)
    setPaddingRelative(l, t, r, b)
}

/** Adds the status bar offset of the given [activity] to the top margin of *this* [View]. */
fun View.addStatusBarOffset(activity: BaseActivity?) {
    // Nothing happens when the activity is null.
    activity?.run {
        bind(io.reactivex.Single.fromPublisher(getWindowInsets().toFlowable()), { space: Int ->
            val view = this@addStatusBarOffset
            // Views without MarginLayoutParams are left unchanged.
            val currentMargin = view.layoutParams as? ViewGroup.MarginLayoutParams
            currentMargin?.let {
                // assigning start and end again keeps the resolved relative margins
                it.marginStart += 0
                // The offset is added, not set, so every call adds it again.
                it.topMargin += space
                it.marginEnd += 0
                view.layoutParams = it
                // The layout params are reassigned and the view relaid out so the new margin takes
                // effect.
                view.invalidate()
                view.requestLayout()
            }
        }, {

        })
    }
}

/** Adds the status bar offset of the given [activity] to the top padding of *this* [View]. */
fun View.addStatusBarOffsetAsPadding(activity: BaseActivity?) {
    activity?.run {
        // The offset goes through addPadding, so a negative value adds nothing.
        bind(io.reactivex.Single.fromPublisher(getWindowInsets().toFlowable()), { space: Int ->
            this@addStatusBarOffsetAsPadding.addPadding(top = space)
        }, {

        })
    }
}


/**
 * Sets the image transition name for the given [galleryId] and returns it.
 */
fun View.getAndApplyTransitionName(galleryId: String): GalleryTransitionNames {
    val imageName =
        TransitionHelper.getImageTransitionName(
            context,
            galleryId
        )

    // The same name is set on the view and returned in GalleryTransitionNames, so both ends of the
    // shared-element transition match.
    transitionName = imageName
    return GalleryTransitionNames(imageName)
}
