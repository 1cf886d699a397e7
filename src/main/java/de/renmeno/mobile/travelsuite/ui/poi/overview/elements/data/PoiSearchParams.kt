package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.getExploreFilters
import de.renmeno.mobile.travelsuite.data.filters.model.base.getSupportedFilters
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine

/**
 * The different poi search parameter for each [PoiSearchViewModel.PoiViewMode]
 */
sealed interface PoiSearchParams {

    /**
     * Search parameters for map search
     *
     * @property mapCategory The selected map category by the user, e.g. Campingplatz von CrCo
     * @property filters List of all selected filters (even if not supported by the map category)
     * @property supportedFilters All filters of the given list that are supported for the current configuration
     */
    data class MapSearchParams(
        val mapCategory: MapCategory,
        val filters: List<BaseFilter>
    ) : PoiSearchParams {

        /**
         * Computed once when the object is built. mapCategory is a val, so the list stays in step
         * with it.
         */
        val productLines: List<ProductLine> = mapCategory.productLinesList

        /**
         * Recomputed on every read. As a body property it is not part of the data class equals.
         */
        override val supportedFilters
            get() = filters.getSupportedFilters(mapCategory)
    }

    /**
     * Search params for the explore page
     *
     * @property filters List of all selected filters
     */
    data class ExploreSearchParams(
        val filters: List<BaseFilter>
    ): PoiSearchParams {
        /**
         * Recomputed on every read from filters and not part of equals.
         */
        override val supportedFilters
            get() = filters.getExploreFilters()
    }

    /**
     * Each variant derives this from its own filters.
     */
    val supportedFilters: List<BaseFilter>
}
