/*
 * Empty marker interface that GalleryFullscreenActivityBase.inject casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen;

public interface GalleryFullscreenComponent {

}
