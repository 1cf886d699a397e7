/*
 * Decides what a favorites-list bookmark toggle does, given whether it is the poi's last bookmark.
 * A last bookmark without forced deletion returns LastCustomPoiBookmarkRemoval and touches no
 * repository. A forced one toggles the poi off, then deletes the custom poi. Otherwise the
 * toggle's Boolean goes through ListFavoriteResultMapper.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class ListBookmarkToggle(
    private val impl: PoiManagerImpl,
    private val forceCustomPoiDelete: Boolean,
    private val poi: PoiItemData,
    private val favorites: BookmarkModelData
) : Function<Boolean, SingleSource<out PoiManager.PoiBookmarkResult>> {

    override fun apply(lastBookmark: Boolean): SingleSource<out PoiManager.PoiBookmarkResult> {
        return when {
            // custom poi bookmark removal
            lastBookmark && !forceCustomPoiDelete ->
                Single.just(PoiManager.PoiBookmarkResult.LastCustomPoiBookmarkRemoval)
            // removal of last bookmark for custom poi, triggers custom delete
            lastBookmark && forceCustomPoiDelete -> {
                // The delete starts only after the toggle Single succeeds. Its Boolean is ignored,
                // and BookmarkedRemoved is emitted once deletion completes.
                impl.favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId)
                    .flatMap {
                        impl.customPoiRepository.deleteCustomPoi(poi.id)
                            .toSingleDefault(PoiManager.PoiBookmarkResult.BookmarkedRemoved)
                    }
            }
            // normal toggle event
            else ->
                impl.favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId)
                    .map(ListFavoriteResultMapper)
        }
    }
}
