/*
 * Empty marker interface that GalleryListActivityBase.inject casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.list;

public interface GalleryListComponent {

}
