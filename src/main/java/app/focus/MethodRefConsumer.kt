/*
 * Adapts a single handler function to an RxJava Consumer, with index deciding how each incoming
 * value reaches it. Indices 0 to 15 call the handler directly, and the higher indices pass both
 * the value and the handler to a static helper on one of several repository, use-case, activity or
 * view-model classes, which then decides what to do with them. One Consumer type can in this way
 * stand in for many subscriptions.
 */
package app.focus

import de.renmeno.mobile.travelsuite.data.camping.usecase.GetCampingPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivity
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumer that passes each value to [handler], either directly or through
 * a static helper selected by [index].
 */
class MethodRefConsumer(
    private val index: Int,
    private val handler: (Any?) -> Unit,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (index) {
            // All indices from 0 to 15 except 1 pass the value unchanged, null included.
            0 -> handler(t)
            // Index 1 casts first, so a value that is not a Throwable fails with a
            // ClassCastException before the handler runs.
            1 -> handler(t as Throwable)
            2 -> handler(t)
            3 -> handler(t)
            4 -> handler(t)
            5 -> handler(t)
            6 -> handler(t)
            7 -> handler(t)
            8 -> handler(t)
            9 -> handler(t)
            10 -> handler(t)
            11 -> handler(t)
            12 -> handler(t)
            13 -> handler(t)
            14 -> handler(t)
            15 -> handler(t)
            // From index 16 on, the helper receives both the value and the handler, and whether
            // and how the handler is called is up to that helper; any index above 28 uses the last
            // helper.
            16 -> GetCampingPoiDetailByIdUseCase.consumeItem(t, handler)
            17 -> CustomPoiRepository.acceptSubscriptionValue(t, handler)
            18 -> CustomPoiRepository.acceptSubscriptionError(t, handler)
            19 -> GetDefaultPoiDetailByIdUseCase.consumeDetailItem(t, handler)
            20 -> ProfilingRepository.acceptDatabaseSubscriptionItem(t, handler)
            21 -> ProfilingRepository.acceptDatabaseSubscription(t, handler)
            22 -> NewBookmarkListActivity.dispatchToConsumer(t, handler)
            23 -> ManageBookmarkViewModel.acceptBookmarkValue(t, handler)
            24 -> ManageBookmarkViewModel.acceptBookmarkError(t, handler)
            25 -> GalleryFullscreenActivity.subscribe(t, handler)
            26 -> GalleryFullscreenActivity.Companion.acceptItem(t, handler)
            27 -> MainMapPoisSearchableViewModel.invokeLoadPoisForOfflineTripSegmentLambda(t, handler)
            28 -> MainMapPoisSearchableViewModel.invokeOfflineModeDisposableLambda(t, handler)
            else -> MainMapPoisSearchableViewModel.invokeSearchAreaForPoisLambda(t, handler)
        }
    }
}
