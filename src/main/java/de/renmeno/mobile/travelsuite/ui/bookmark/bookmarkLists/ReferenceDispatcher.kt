/*
 * Adapts one Kotlin lambda to the RxJava Function and Predicate interfaces. The integer selector
 * picks which static helper wraps the call.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists

import de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import de.renmeno.mobile.travelsuite.ui.search.SearchViewModel
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadViewModel
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsViewModel
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.database.applyFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import n.a_2

// Shared mapper/predicate whose behaviour is chosen by the selector.
class ReferenceDispatcher(@JvmField val selector: Int, @JvmField val function: (Any?) -> Any?) :
    Function<Any?, Any?>, Predicate<Any?>, a_2<Any?, Any?> {

    /**
     * Selector 0 casts the lambda's result to DisplayItemsState through BookmarkListsViewModel.
     * Selectors 15 to 23 and any unlisted value, including 1 and 12, call the function directly.
     */
    override fun apply(param: Any?): Any? =
        when (selector) {
            0 -> BookmarkListsViewModel.toPlanResult(param, function)
            2 -> ExploreNearbyViewModel.castOnlineMode(param, function)
            3 -> ExploreNearbyViewModel.castOfflineState(param, function)
            4 -> ExploreNearbyViewModel.castResult(param, function)
            5 -> MainMapPoisSearchableViewModel.invokeGetSearchRequestLambda(param, function)
            6 -> SearchViewModel.applySetupMapper(param, function)
            7 -> SearchViewModel.applyHistoryMapper(param, function)
            8 -> SearchViewModel.applyResultMapper(param, function)
            9 -> StartUpActivity.flatMapCompletable2(param, function)
            10 -> TripOfflineDownloadViewModel.applyEstimation(param, function)
            11 -> TripsViewModel.applyPairFunction(param, function)
            13 -> TripsAppBaseActivity.applyMigrationMapper(param, function)
            14 -> applyFunction(param, function)
            15 -> function(param)
            16 -> function(param)
            17 -> function(param)
            18 -> function(param)
            19 -> function(param)
            20 -> function(param)
            21 -> function(param)
            22 -> function(param)
            23 -> function(param)
            else -> function(param)
        }

    /**
     * Only selector 1 goes to castBoolean; every other selector, including those used by apply,
     * goes to testMigrationValue.
     */
    override fun test(param: Any?): Boolean =
        when (selector) {
            1 -> ExploreNearbyViewModel.castBoolean(param, function)
            else -> TripsAppBaseActivity.testMigrationValue(param, function)
        }
}
