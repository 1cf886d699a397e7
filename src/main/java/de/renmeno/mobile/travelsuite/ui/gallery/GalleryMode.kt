/*
 * Display modes a gallery holder is created with; GalleryItemVH defaults to ROUNDED.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

enum class GalleryMode {
	ROUNDED,
	HALF_ROUNDED,
	FULL
}
