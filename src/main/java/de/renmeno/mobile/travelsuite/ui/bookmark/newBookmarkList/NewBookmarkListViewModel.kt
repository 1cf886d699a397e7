/*
 * Passes create and rename requests to `FavoritesRepository` and returns its `Single` unchanged;
 * the activity subscribes to it. Its own `CompositeDisposable` goes to `clearDisposable` when the
 * view model is cleared.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import binding.Bindable
import io.reactivex.rxjava3.core.Single

class NewBookmarkListViewModel @ViewModelInject constructor(
    app: Application,
    private val favoritesRepository: FavoritesRepository
): AndroidViewModel(app), Bindable {

    override var disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * The new list is built only from the name. The id and other fields come back from the
     * repository in the emitted item.
     */
    fun createNewPlan(name: String): Single<BookmarkListItem> {
        return favoritesRepository.createFavorite(name)
    }

    /**
     * The caller has already set the new title on the item before this is called.
     */
    fun updatePlan(favorites: BookmarkListItem): Single<BookmarkListItem> {
        return favoritesRepository.updateFavorite(favorites)
    }
}
