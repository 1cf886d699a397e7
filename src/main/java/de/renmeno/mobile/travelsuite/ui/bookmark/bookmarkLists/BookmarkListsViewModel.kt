/*
 * Keeps the bookmark-lists screen state in LiveData, built from the favorites repository, the
 * offline mode manager and the auth session. loadPlans first posts a placeholder item, then either
 * an offline item or a combined list of favorites plus trailing helper items. A switch back to
 * online calls loadPlans again. removePlanFromScreen and returnDeletedPlanToScreen share
 * removedFavorites as a one-slot undo buffer, and deleteRemovedPlan empties that slot.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import app.auth2.NoOpResult
import binding.Bindable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItem
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintType
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.NewBookmarkListItem
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import app.listing.ExploreListItem
import state.DisplayItemsState
import errors.ErrorResult
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.core.Single

class BookmarkListsViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val offlineModeManager: OfflineModeManager,
    private val authRepository: AuthSession
) : AndroidViewModel(app), Bindable {

    /**
     * Written only inside this class; observers get the read-only displayItems view of the same
     * object.
     */
    private val displayItemsMutable = MutableLiveData<DisplayItemsState<List<Any>>>()

    /**
     * Holds the list index and item of the most recent removal. A second removal overwrites the
     * first, so only one can be undone.
     */
    private var removedFavorites: Pair<Int, BookmarkListItem>? = null

    val displayItems: LiveData<DisplayItemsState<List<Any>>> = displayItemsMutable
    /**
     * Replaced on each combined emission in loadPlans, and locally by removePlanFromScreen, whose
     * index lookups read it.
     */
    private var currentFavorites: List<BookmarkListItem> = listOf()

    override var disposables: CompositeDisposable = CompositeDisposable()

    init {
        bind(offlineModeManager.offlineModeFlowable, {
            // Only the transition to online triggers a reload; other offline states are ignored
            // here.
            if (it == OfflineState.SwitchedToOnline) {
                loadPlans()
            }
        })
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun deleteRemovedPlan() {
        removedFavorites = null
    }

    /**
     * Takes only the first favorites emission; firstOrError fails the Single if the stream
     * completes without one. CUSTOM kinds, and kinds with no matching favorite, both yield a
     * GENERIC error state.
     */
    fun getPlan(kind: BookmarkKind): Single<DisplayItemsState<BookmarkListItem>> =
        if (kind != BookmarkKind.CUSTOM) {
            favoritesRepository.loadFavorites().firstOrError().map { favorites ->
                val item = favorites.firstOrNull { it.bookmarkKind == kind }
                if (item != null) {
                    DisplayItemsState(item)
                } else {
                    DisplayItemsState<BookmarkListItem>(ErrorResult(TripsExceptionCause.GENERIC))
                }
            }
        } else {
            Single.just(DisplayItemsState(ErrorResult(TripsExceptionCause.GENERIC)))
        }

    fun loadPlans() {
        // The placeholder is set before either branch, so observers see it before the real
        // content.
        displayItemsMutable.setValue(DisplayItemsState(listOf(ExploreListItem())))
        if (offlineModeManager.offlineState.isOffline()) {
            displayItemsMutable.setValue(DisplayItemsState(listOf(OfflineModeItem())))
        } else {
            // combineLatest emits once both the profile and favorites have emitted, then again
            // whenever either changes.
            bind(authRepository.profile.combineLatest(favoritesRepository.loadFavorites()),
                {
                    currentFavorites = it.second
                    // The user counts as logged in only when the profile emission is a NoOpResult.
                    val isLoggedIn = it.first is NoOpResult
                    // For example, two favorites while logged out give [fav1, fav2,
                    // NewBookmarkListItem, LoginHintItem], four entries.
                    val content = mutableListOf<Any>().apply {
                        addAll(currentFavorites)
                        add(NewBookmarkListItem())
                        if (!isLoggedIn) add(LoginHintItem(LoginHintType.Bookmarks))
                    }
                    displayItemsMutable.setValue(DisplayItemsState(content))
                },
                { error -> displayItemsMutable.setValue(DisplayItemsState(error.toInternalException())) })
        }
    }

    /**
     * Disposables are cleared before the base class finishes clearing the ViewModel.
     */
    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    /**
     * Items are matched by refId, not by equality. If nothing matches, no state changes and no
     * delete is requested. Removing B from [A, B, C] stores 1 to B, leaves [A, C], then binds the
     * delete. displayItems is not updated here.
     */
    fun removePlanFromScreen(favorites: BookmarkListItem) {
        val newFavorites = currentFavorites.toMutableList()
        val index =
            currentFavorites.indexOfFirst { it.refId == favorites.refId }
        if (index != -1) {
            removedFavorites = index to currentFavorites[index]
            newFavorites.removeAt(index)
            currentFavorites = newFavorites
            bind(favoritesRepository.deleteFavorite(favorites))
        }
    }

    /**
     * Writes the stored item back through updateFavorite and returns its old index for
     * reinsertion, or -1 if nothing is stored. The slot is left filled.
     */
    fun returnDeletedPlanToScreen(): Int {
        val bookmarkListItem = removedFavorites
        if (bookmarkListItem != null) {
            bind(favoritesRepository.updateFavorite(bookmarkListItem.second).ignoreElement())
            return bookmarkListItem.first
        }

        return -1
    }

    companion object {
        // Runs the getPlan mapper on behalf of ReferenceDispatcher.
        @JvmStatic
        fun toPlanResult(value: Any?, mapper: (Any?) -> Any?): DisplayItemsState<*> =
            mapper(value) as DisplayItemsState<*>
    }
}
