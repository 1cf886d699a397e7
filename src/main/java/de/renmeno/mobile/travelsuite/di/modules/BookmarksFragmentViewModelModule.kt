/*
 * Gives a BookmarksFragment its BookmarksViewModel.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.favorites.BookmarksViewModel
import de.renmeno.mobile.travelsuite.ui.main.bookmarks.BookmarksFragment

import androidx.lifecycle.ViewModelProvider

class BookmarksFragmentViewModelModule {
    fun provideBookmarksViewModel(
        fragment: BookmarksFragment,
        factory: ViewModelProvider.Factory
    ): BookmarksViewModel {
        // Reuses the instance already kept in the fragment's ViewModelStore for this class, and
        // calls the factory only when none exists yet.
        return ViewModelProvider(
            fragment.viewModelStore,
            factory
        )[BookmarksViewModel::class.java]
    }
}
