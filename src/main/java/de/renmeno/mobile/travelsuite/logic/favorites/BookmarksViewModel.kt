/*
 * Backs the bookmarks screen: displayItems publishes a loading item, an offline item, the loaded
 * favorites followed by a NewFavoriteListItem, or an error. The view model registers itself as a
 * connectivity listener on construction and keeps offlineMode, so a regained connection reloads
 * the list once. Removing a bookmark deletes it in the repository but keeps it with its position,
 * so returnDeletedPlanToScreen can save it again. deleteRemovedPlan forgets that entry. onCleared
 * disposes subscriptions and unregisters the listener.
 */
package de.renmeno.mobile.travelsuite.logic.favorites

import android.app.Application

import androidx.lifecycle.LiveData

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.main.bookmarks.NewFavoriteListItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class BookmarksViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository) :
    AndroidViewModel(app), BaseDisposableParent,
    ConnectivityProvider.ConnectivityStateListener {

    /**
     * Index and bookmark of the most recent removal only; each removal overwrites it.
     */
    private var removedFavorites: Pair<Int, BookmarkModelData>? = null
    override var disposables: CompositeDisposable = CompositeDisposable()
    private val displayItemsMutable = MutableLiveData<FailableData<List<Any>>>()
    val displayItems: LiveData<FailableData<List<Any>>> = displayItemsMutable

    /**
     * Although lazy, it is created during construction, because the offlineMode initializer and
     * init both read it.
     */
    val provider: ConnectivityProvider by lazy {
        ConnectivityProvider.createProvider(app)
    }

    var offlineMode = !provider.getNetworkState().isConnected
        private set

    /**
     * Last loaded favorites, without the trailing NewFavoriteListItem; removePlanFromScreen
     * computes indices against this list.
     */
    var currentFavorites: List<BookmarkModelData> = listOf()


    init {
        provider.addListener(this)
    }

    fun deleteRemovedPlan() {
        removedFavorites = null
    }

    /**
     * CUSTOM always yields an error; for other kinds, the first emission of loadFavorites is
     * searched for a list with that bookmarkKind, giving an error when none matches.
     */
    fun getPlan(kind: BookmarkKind): Single<FailableData<BookmarkModelData>> {
        return if (kind != BookmarkKind.CUSTOM) {
            favoritesRepository.loadFavorites().firstOrError().map { bookmarkLists ->
                bookmarkLists.find { it.bookmarkKind == kind }?.let {
                    FailableData(it)
                } ?: FailableData(InternalException(ExceptionCause.GENERIC, ErrorViewData.GENERIC))
            }
        } else {
            Single.just(FailableData(InternalException(ExceptionCause.GENERIC, ErrorViewData.GENERIC)))
        }
    }

    fun loadPlans() {
        // The loading item is published first, then replaced right away by the offline item when
        // there is no connection.
        displayItemsMutable.value = FailableData(listOf(LoadingItem()))
        if (!provider.getNetworkState().isConnected) {
            offlineMode = true
            displayItemsMutable.value = FailableData(listOf(OfflineModeItem()))
        } else {
            // On success, for example with two favorites, displayItems gets three entries: both
            // favorites and then NewFavoriteListItem.
            bind(favoritesRepository.loadFavorites(), { favorites ->
                currentFavorites = favorites
                displayItemsMutable.value =
                    FailableData(mutableListOf<Any>().apply {
                        addAll(favorites)
                        add(NewFavoriteListItem())
                    })
            }, {
                displayItemsMutable.value = FailableData(it.toInternalException())
            })
        }
    }

    override fun onCleared() {
        clearDisposable()
        // Unregistering stops the provider from calling back into a cleared view model.
        provider.removeListener(this)
        super.onCleared()
    }

    override fun onNetworkStateChange(state: ConnectivityProvider.NetworkState) {
        // Only a change from offline to connected triggers a reload; repeated connected events do
        // nothing.
        if (state.isConnected && offlineMode) {
            offlineMode = false
            loadPlans()
        }
    }

    fun removePlanFromScreen(favorites: BookmarkModelData) {
        // Matched by refId; with no match nothing is removed or deleted.
        val index = currentFavorites.indexOfFirst {
            favorites.refId == it.refId
        }
        if (index != -1) {
            val statePlans = currentFavorites.toMutableList()
            // Example: for [A, B, C] and B, removedFavorites becomes (1, B) and currentFavorites
            // becomes [A, C]; displayItems is not republished here.
            removedFavorites = index to currentFavorites[index]
            statePlans.removeAt(index)
            currentFavorites = statePlans
            bind(favoritesRepository.deleteFavorite(favorites))
        }
    }

    fun returnDeletedPlanToScreen(): Int {
        // Saves the stored bookmark through updateFavorite, ignoring its result, and returns its
        // old index, or -1 when nothing is stored; currentFavorites and removedFavorites are left
        // unchanged.
        return removedFavorites?.let { (index, favorites) ->
            bind(favoritesRepository.updateFavorite(favorites).ignoreElement())
            index
        } ?: -1
    }
}
