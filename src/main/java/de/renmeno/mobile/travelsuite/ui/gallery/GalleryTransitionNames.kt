/*
 * Serializable holder for a gallery item's shared-element transition name and optional overlay and
 * overlay-text names.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import java.io.Serializable

data class GalleryTransitionNames(
    val transitionName: String?,
    val overlayTransitionName: String? = null,
    val overlayTextTransitionName: String? = null,
) : Serializable
