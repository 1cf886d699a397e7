/*
 * Turns product lines and filter items into search query fragments, and picks, orders and trims
 * lists of POIs for display. The three string builders work independently of each other.
 * retrieveRandomPoisWithImagesFirst orders its groups through shufflePoisByScore, which draws each
 * position through randomWeightedIndex. limitNumberOfSpecificPois stands alone.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import kotlin.random.Random

/**
 * Builds an OR-joined group with one productline id term per entry, in list order. When
 * productLineGroups has a pair whose first equals the id, that pair's second string is appended
 * right after the id and the term gets its own parentheses. E.g. ids 1 and 2 with group (2, s)
 * give (imxtoolsN_productline_id:1 OR (imxtoolsN_productline_id:2s)), and an empty list gives ().
 */
fun List<Productline>.toUrlParameter(
    productLineGroups: List<Pair<Int, String>>? = null
): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("(")
    this.forEachIndexed { index, productline ->
        if (productLineGroups != null) {
            productLineGroups.find { it.first == productline.productlineId }?.let {
                stringBuilder.append("(imxtoolsN_productline_id:${productline.productlineId}${it.second})")
            } ?: stringBuilder.append("imxtoolsN_productline_id:${productline.productlineId}")
        } else
            stringBuilder.append("imxtoolsN_productline_id:${productline.productlineId}")
        if (index < this.size - 1) {
            stringBuilder.append(" OR ")
        }
    }
    stringBuilder.append(")")
    return stringBuilder.toString()
}

/**
 * Produces a comma-separated list of category field names, one per product line in list order,
 * with no surrounding parentheses.
 */
fun List<Productline>.toFlParameter() =
    StringBuilder().let { stringBuilder ->
        forEachIndexed { index, productline ->
            stringBuilder.append(
                when (productline) {
                    Productline.MUSEUM -> "imxtools_museum_category"
                    Productline.BUILDINGS -> "imxtools_building_category"
                    Productline.CITY -> "imxtools_townscape_category"
                    Productline.NATURE -> "imxtools_landscape_category"
                    Productline.TOURS -> "imxtools_tour_category"
                    Productline.FOOD -> "imxtools_gastro_category"
                    Productline.EVENTS -> "imxtools_event_category"
                    Productline.SHOPPING -> "imxtools_shopping_category"
                    Productline.ACTIVITIES -> "imxtools_activity_category"
                    Productline.SERVICE -> "imxtools_service_category"
                    else -> null
                }
            )
            if (index < size - 1) {
                stringBuilder.append(",")
            }
        }
        stringBuilder.toString()
    }

/**
 * Returns null for a null or empty list, and also when no item yields a clause. Each clause is
 * wrapped as ( clause ) and joined with AND; e.g. a distance of 10 plus a category with query q
 * gives ( _query_:"{!geofilt d=10}" ) AND ( q ).
 */
fun List<FilterItem>?.toFqParameter(skipDistanceFilter: Boolean = false): String? {
    val stringBuilder = StringBuilder()
    if (isNullOrEmpty()) return null
    // skipDistanceFilter drops only DistanceFilterItem entries; all other types pass through.
    this.filter { !(skipDistanceFilter && it is DistanceFilterItem) }.forEach { it ->
        val fqParameter: String? = when (it) {
            is DistanceFilterItem -> {
                String.format("_query_:\"{!geofilt d=%d}\"", it.distance)
            }
            is CategoryFilterItem -> {
                val query = it.subject.query
                query
            }
            is TourTypeFilterItem -> {
                // The DEFAULT tour type adds no clause; any other tour type OR-joins the non-null
                // queries of its tour filter types.
                if (it != TourTypeFilterItem.DEFAULT) {
                    it.tourFilterTypes.mapNotNull { it.query }.joinToString(separator = " OR ")
                } else {
                    null
                }
            }
            else -> null
        }
        fqParameter?.let {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" AND ")
            }
            stringBuilder.append("( $fqParameter )")
        }
    }

    return if (stringBuilder.isEmpty()) null else stringBuilder.toString()
}

/**
 * Splits the POIs by whether thumbnailUrl is non-blank and applies the optional filter to both
 * groups. It then orders each group randomly, weighted by score when dynamicOrder is set, and
 * returns up to count items, with every POI that has an image placed before any without one. The
 * result size is the smaller of count and the number of filtered POIs.
 */
fun List<PoiItemData>.retrieveRandomPoisWithImagesFirst(
    count: Int,
    dynamicOrder: Boolean = false,
    filter: ((PoiItemData) -> Boolean)? = null
): List<PoiItemData> {
    val retVal = mutableListOf<PoiItemData>()
    val poisWithImage = mutableListOf<PoiItemData>()
    val poisWithoutImage = mutableListOf<PoiItemData>()
    forEach { poi ->
        if (!poi.thumbnailUrl.isNullOrBlank()) {
            poisWithImage.add(poi)
        } else {
            poisWithoutImage.add(poi)
        }
    }

    val filteredPoisWithImage = if (filter != null) {
        poisWithImage.filter(filter)
    } else {
        poisWithImage
    }
    val filteredPoisWithoutImage = if (filter != null) {
        poisWithoutImage.filter(filter)
    } else {
        poisWithoutImage
    }

    val randomPoisWithImage =
        if (dynamicOrder) filteredPoisWithImage.shufflePoisByScore() else filteredPoisWithImage.shuffled()
    val randomPoisWithoutImage =
        if (dynamicOrder) filteredPoisWithoutImage.shufflePoisByScore() else filteredPoisWithoutImage.shuffled()

    if (randomPoisWithImage.isNotEmpty()) {
        if (randomPoisWithImage.size > count) {
            retVal.addAll(randomPoisWithImage.subList(0, count))
        } else {
            retVal.addAll(randomPoisWithImage)
        }
    }

    // Example with count 5 and 3 image POIs, which leave 2 slots: with 4 imageless POIs the first
    // 2 are taken here, and with exactly 2 the branch below adds them all.
    if (retVal.size < count && randomPoisWithoutImage.size + retVal.size > count) {
        retVal.addAll(randomPoisWithoutImage.subList(0, count - retVal.size))
        return retVal
    }

    if (retVal.size < count) {
        retVal.addAll(randomPoisWithoutImage)
    }
    return retVal
}

/**
 * Returns a random permutation in which each draw picks a remaining POI with probability
 * proportional to its weight. E.g. scores 1.0 and 8.0 give a range of 7, an offset of 1.0 and
 * weights of 2.0 and 9.0. An empty list returns empty.
 */
fun List<PoiItemData>.shufflePoisByScore(): List<PoiItemData> {
    val poiList = toMutableList()
    val maxScore: Double = this.mapNotNull { it.score }.maxOrNull() ?: 0.0
    val minScore: Double = this.mapNotNull { it.score }.minOrNull() ?: 0.0
    // pois without a score get the max score; every weight gets an offset of at least 0.1
    val weightsList: MutableList<Double> =
        this.map { (it.score ?: maxScore) + Math.max(0.1, (maxScore - minScore) / 7) }.toMutableList()
    val finalPoisList = mutableListOf<PoiItemData>()

    while (poiList.isNotEmpty()) {
        val randomIndex = weightsList.randomWeightedIndex()
        finalPoisList.add(poiList[randomIndex])
        // The POI and its weight are removed at the same index, so the two lists stay aligned for
        // the next draw.
        poiList.removeAt(randomIndex)
        weightsList.removeAt(randomIndex)
    }
    // The draw order is returned reversed, so POIs drawn first, which lean towards higher weights,
    // tend to end up last.
    return finalPoisList.asReversed()
}

/**
 * Keeps at most numberOfItems of the POIs that match selector. The matches are sorted with
 * comparator if one is given, otherwise they stay in list order, and those past the limit are
 * removed from a copy. Non-matching POIs and the order of the remaining ones are untouched; e.g. 5
 * matches with a limit of 2 drop 3 of them. When the limit already holds, the receiver itself is
 * returned.
 */
fun List<PoiItemData>.limitNumberOfSpecificPois(
    selector: (PoiItemData) -> Boolean,
    numberOfItems: Int,
    comparator: Comparator<PoiItemData>?
): List<PoiItemData> {
    val filteredList = this.filter { selector.invoke(it) }.toMutableList()
    if (filteredList.size <= numberOfItems) return this
    comparator?.let {
        filteredList.sortWith(it)
    }
    val exceedingPartOfList = filteredList.subList(numberOfItems, filteredList.size)
    // removes the exceeding pois from a copy of the original list
    return this.toMutableList().apply { removeAll(exceedingPartOfList) }
}

/**
 * Picks index i with probability weight i divided by the sum: a uniform number in [0, sum) is
 * reduced by each weight until it goes negative. E.g. with weights 2 and 9, a draw below 2 gives
 * index 0. The sum must be positive, because Random.nextDouble rejects an empty range.
 */
fun List<Double>.randomWeightedIndex(): Int {
    val sumWeight = this.sum()
    var randomNumber = Random.nextDouble(0.0, sumWeight)
    this.forEachIndexed { index, weight ->
        randomNumber -= weight
        if (randomNumber < 0.0) return index
    }
    return 0
}
