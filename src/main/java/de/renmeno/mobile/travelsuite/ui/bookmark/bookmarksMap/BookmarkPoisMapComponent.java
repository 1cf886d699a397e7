/*
 * Empty type; BookmarkPoisMapHiltActivity.inject casts the generated component to it.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap;

public interface BookmarkPoisMapComponent {
}
