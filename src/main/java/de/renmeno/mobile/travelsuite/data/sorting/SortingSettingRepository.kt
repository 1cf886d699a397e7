/*
 * Keeps the bookmark sort order in memory, starting at ALPHABETICAL, and publishes it through a
 * read-only StateFlow that only setBookmarkSorting changes.
 */
package de.renmeno.mobile.travelsuite.data.sorting

import de.renmeno.mobile.travelsuite.ui.sorting.BookmarksSortType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SortingSettingRepository {
    private val _bookmarkSortingSetting: MutableStateFlow<BookmarksSortType> = MutableStateFlow(BookmarksSortType.ALPHABETICAL)
    private val bookmarkSortingSetting: StateFlow<BookmarksSortType> = _bookmarkSortingSetting.asStateFlow()
    val bookmarkSorting get() = bookmarkSortingSetting

    fun setBookmarkSorting(bookmarksSortType: BookmarksSortType) {
        // StateFlow ignores a value equal to the current one, so repeating the same choice emits
        // nothing to collectors.
        _bookmarkSortingSetting.value = bookmarksSortType
    }
}
