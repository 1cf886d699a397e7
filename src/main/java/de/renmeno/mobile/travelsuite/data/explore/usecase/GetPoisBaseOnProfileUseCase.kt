/*
 * Fetches discovered points of interest from the remote repository, weighted by the user's
 * profile, and packs them into ProfileBasedPoi results. The profile stream drives everything: each
 * emission picks weightings and starts a new remote request through switchMap, which cancels any
 * earlier one. The response is then mapped to items, its tours are capped and a random sample is
 * drawn. Both the profile and the remote request are subscribed on the io scheduler.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoi
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.explore.model.Constants
import de.renmeno.mobile.travelsuite.data.explore.model.ProfileBasedPoi
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.limitNumberOfSpecificPois
import de.renmeno.mobile.travelsuite.data.poi.retrieveRandomPois
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import org.threeten.bp.Month
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable

class GetPoisBaseOnProfileUseCase(
    private val profilingRepository: ProfilingRepository,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
) {

    /**
     * Callers that omit productLines query Constants.DEFAULT_CATEGORIES, and numberOfElements is
     * handed to the random selection at the end.
     */
    operator fun invoke(
        recommendationType: RecommendationType,
        searchArea: SearchArea,
        countryName: String?,
        numberOfElements: Int,
        productLines: List<ProductLine> = Constants.DEFAULT_CATEGORIES,
        filters: List<BaseFilter>?,
        months: Set<Month>?
    ): Flowable<ProfileBasedPoi> {
        // Moving the profile subscription onto io keeps its lookup off the caller's thread.
        return profilingRepository.getProfile().subscribeOn(Schedulers.io())
            .switchMap { profile ->
                val weighting = if (profile.orNull()?.weightings.isNullOrEmpty()) {
                    Profile.defaultWeightings
                } else {
                    profile.orNull()?.weightings
                }
                // Each ImxDefaultPoi is converted against the search area before the tours are
                // capped. The whole capped list then goes to retrieveRandomPois with
                // numberOfElements.
                val discoveredPois = remoteDefaultPoiRepository.getPoisDiscover(
                    recommendationType,
                    searchArea,
                    countryName,
                    productLines,
                    filters,
                    weighting,
                    months
                )
                    .subscribeOn(Schedulers.io())
                    .toFlowable()
                // The tour comparator orders tours by their distance. A missing tour distance
                // counts as 0.0. The top-categories flag is false when filters is null, and true
                // when the list has no category filters.
                FlowableMap(discoveredPois, { listImxPoiss: List<ImxDefaultPoi> ->
                    val mapped = listImxPoiss.map { imxPoi ->
                        imxPoi.toPoiItemData(searchArea)
                    }
                    // Tours are limited to five, compared by their distance
                    val tours = mapped.limitNumberOfSpecificPois({ it.isTour }, 5, Comparator<DefaultPoiItem> { poi1, poi2 ->
                        (poi1.tourInfo?.distance ?: 0.0).compareTo(poi2.tourInfo?.distance ?: 0.0)
                    })
                    // The last flag is set only when all given category filters are default ones
                    ProfileBasedPoi(tours.retrieveRandomPois(numberOfElements, true), profile.orNull()?.weightings, filters?.filterIsInstance<CategoryFilterItem>()?.let { categories ->
                        categories.isEmpty() || categories.all { it.subject == CategoryFilterSubject.DEFAULT }
                    } ?: false)
                })
            }
    }

}
