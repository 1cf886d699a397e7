package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin;

/**
 * Type of the generated component used to inject {@link BottomSheetPlansDialog}.
 */
public interface BookmarkPluginComponent {
}
