/*
 * Tags a View with the image transition name for a gallery id and returns that name wrapped in
 * GalleryTransitionNames.
 */
@file:JvmName("TransitionHelperKt")

package de.renmeno.mobile.travelsuite.util.androidPlatform.transition

import android.view.View
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames

fun View.getAndApplyTransitionName(galleryId: String): GalleryTransitionNames {
    val transitionName = TransitionHelper.getImageTransitionName(context, galleryId)
    setTransitionName(transitionName)
    return GalleryTransitionNames(transitionName)
}
