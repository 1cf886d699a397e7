package de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList;

/**
 * Type of the generated component used to inject {@link NewBookmarkListActivity}.
 */
public interface NewBookmarkListActivityComponent {
}
