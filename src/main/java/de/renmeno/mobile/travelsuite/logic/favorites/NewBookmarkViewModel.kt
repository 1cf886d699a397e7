/*
 * Creates and updates bookmark lists for the new-bookmark screen by handing each call straight to
 * FavoritesRepository and returning its reactive result. Callers subscribe to that result
 * themselves, and onCleared clears disposables.
 */
package de.renmeno.mobile.travelsuite.logic.favorites

import android.app.Application

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent

import androidx.lifecycle.AndroidViewModel

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class NewBookmarkViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository) : AndroidViewModel(app), BaseDisposableParent {

    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * Whatever the repository returns for the name, empty or duplicate, is passed through.
     */
    fun createNewPlan(name: String): Single<BookmarkModelData> {
        return favoritesRepository.createFavorite(name)
    }

    fun updatePlan(favorites: BookmarkModelData) = favoritesRepository.updateFavorite(favorites)
}
