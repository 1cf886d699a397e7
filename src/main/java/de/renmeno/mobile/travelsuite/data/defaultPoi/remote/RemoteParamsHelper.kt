/*
 * Turns product lines, profiling weights and filter selections into text fragments for the remote
 * POI search query. Each function builds its text with a StringBuilder. Separators go only between
 * items, so an empty receiver yields just the wrappers or, for filters, null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.remote

import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

/**
 * Each product line becomes an id clause, joined by OR inside one outer pair of parentheses. When
 * additionalFilters has a pair whose first equals the line's id, its second is appended right
 * after the id and the clause gets its own parentheses. For example, ids 1 and 2 with the filter
 * (2, " AND x") give (imxtoolsN_productline_id:1 OR (imxtoolsN_productline_id:2 AND x)). An empty
 * list gives ().
 */
fun List<ProductLine>.toUrlParameter(additionalFilters: List<Pair<Int, String>>? = null): String {
    return StringBuilder("(").apply {
        this@toUrlParameter.forEachIndexed { index, productLine ->
            val additionalFilter = additionalFilters?.firstOrNull { productLine.productLineId == it.first }
            if (additionalFilter != null){
                append("(imxtoolsN_productline_id:${productLine.productLineId}${additionalFilter.second})")
            } else {
                append("imxtoolsN_productline_id:${productLine.productLineId}")
            }
            if (index < this@toUrlParameter.size - 1) append(" OR ")
        }
    }.append(")").toString()
}

fun Map<ProfilingCategory, Int>.toUrlParameter(): String {
    // If any weight exceeds 21, only those entries are kept; otherwise all entries are used. Keys
    // and weights are written in the same iteration order, so {A:30, B:10} gives dist(2,a,30),
    // where a is A's urlParam.
    val hasHigRelevancy = this.values.any { relevancy -> relevancy > 21 }
    val filteredList = if (hasHigRelevancy) this.filter { it.value > 21 } else this
    val keys = filteredList.map { it.key.urlParam }
    return StringBuilder("dist(${2},${keys.joinToString(",")},").apply {
        filteredList.asIterable().forEachIndexed { idx, entry ->
            append(entry.value)
            if (idx < filteredList.size - 1)
                append(",")
        }
    }.append(")").toString()
}

fun List<ProductLine>.toFlParameter(): String = StringBuilder().apply {
    this@toFlParameter.forEachIndexed { index, productLine ->
        val productLineString = when (productLine) {
            ProductLine.Buildings -> "imxtools_building_category"
            ProductLine.Events -> "imxtools_event_category"
            ProductLine.Museum -> "imxtools_museum_category"
            ProductLine.Nature -> "imxtools_landscape_category"
            ProductLine.Shopping -> "imxtools_shopping_category"
            ProductLine.Tours -> "imxtools_tour_category"
            ProductLine.Activities -> "imxtools_activity_category"
            ProductLine.Service -> "imxtools_service_category"
            ProductLine.Restaurants -> "imxtools_gastro_category"
            ProductLine.Attractions -> "imxtools_townscape_category"
            else -> null
        }
        append(productLineString)
        if (index < this@toFlParameter.size - 1)
            append(",")
    }
}.toString()

/**
 * Returns null for a null or empty list, and also when no filter yields a clause. Each clause is
 * wrapped as ( clause ) and joined with AND.
 */
fun List<BaseFilter>?.toFqParameter(ignoreDistanceFilter: Boolean = false): String? {
    if (this == null || this.isEmpty())
        return null

    return StringBuilder().apply {
        val filteredList = if(ignoreDistanceFilter) this@toFqParameter.filter { it !is DistanceFilterItem } else this@toFqParameter
        filteredList.forEachIndexed { index, baseFilter ->
            val filterQuery = when {
                baseFilter is DistanceFilterItem -> "_query_:\"{!geofilt d=%d}\"".format(baseFilter.distance)
                baseFilter is CategoryFilterItem -> baseFilter.subject.query
                // The DEFAULT tour type adds no clause. Other tour types OR together the non-null
                // queries of their checked options.
                baseFilter is TourTypeFilterItem && baseFilter != TourTypeFilterItem.DEFAULT -> {
                    baseFilter.checkedOptions
                        .mapNotNull { it.query }
                        .joinToString(" OR ")
                }
                else -> null
            }
            if (filterQuery != null){
                // The builder's emptiness, not the index, decides the separator, so skipped
                // filters leave no stray AND.
                if (this.isNotEmpty())
                    append(" AND ")
                append("( $filterQuery )")
            }
        }
    }.toString().run { this.ifEmpty { null } }
}
