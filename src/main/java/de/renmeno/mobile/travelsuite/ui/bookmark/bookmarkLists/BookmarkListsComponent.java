/*
 * Empty type; BookmarkListsHiltFragment.inject casts the generated component to it.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists;

public interface BookmarkListsComponent {
}
