/*
 * Selects and orders POI items for display. limitNumberOfSpecificPois caps how many items match a
 * selector. shufflePoisByScore repeatedly draws items with probability proportional to a
 * score-based weight, using randomWeightedIndex. The two retrieve functions filter, shuffle
 * (plainly or by score) and cut the list to a requested count; the second fills first from items
 * that have a thumbnail and then from those without.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import kotlin.math.max
import kotlin.random.Random

typealias PoiItems = List<DefaultPoiItem>
typealias HybridPoiItems = List<BasePoiItem>

fun PoiItems.limitNumberOfSpecificPois(
    selector: (DefaultPoiItem) -> Boolean,
    number: Int,
    comparator: Comparator<DefaultPoiItem>?
): List<DefaultPoiItem> {
    val chargingStations = this.filter(selector).toMutableList()
    // When the matches already fit, the receiver itself is returned, not a copy.
    if (chargingStations.size <= number) return this
    if (comparator != null) {
        chargingStations.sortWith(comparator)
    }
    // Matches beyond the first `number`, after optional sorting, are dropped; for example 5
    // matches with number 2 removes the last 3.
    val chargingPoisToRemove = chargingStations.subList(number, chargingStations.size)
    val resultPois = this.toMutableList()
    // removeAll matches by equality, so every occurrence equal to a dropped item is removed.
    resultPois.removeAll(chargingPoisToRemove)
    return resultPois
}

private fun randomWeightedIndex(weights: List<Double>): Int {
    val sum = weights.sum()
    // The weights must sum to a positive value, because Random.nextDouble rejects an empty range.
    val randomValue = Random.nextDouble(0.0, sum)
    // Subtracts weights in order until the remainder goes negative. For example, weights [1, 2, 3]
    // with a random value of 2.5 give 1.5, then -0.5, so index 1 is returned.
    var cumulativeWeight = randomValue
    for ((index, weight) in weights.withIndex()) {
        cumulativeWeight -= weight
        if (cumulativeWeight < 0) {
            return index
        }
    }
    return 0
}

fun PoiItems.shufflePoisByScore(): List<DefaultPoiItem> {
    val list = this.toMutableList()
    val scores = list.mapNotNull { it.score }
    // With no scored items, max and min are 0 and every weight is 0.1, which makes the draw
    // uniform. With scores 2.0, 9.0 and null, the extra is 1.0 and the weights are 3.0, 10.0 and
    // 10.0.
    val max = scores.maxOrNull() ?: 0.0
    val min = scores.minOrNull() ?: 0.0
    // items without a score are weighted like the best-scored one; every weight gets an extra of at least 0.1
    val weights = list.map { (it.score ?: max) + max((max - min)/7, 0.1) }.toMutableList()

    val result = mutableListOf<DefaultPoiItem>()

    // Each pass removes the drawn index from both lists, which keeps weights aligned with items;
    // an empty receiver yields an empty list.
    while (list.isNotEmpty()) {
        val index = randomWeightedIndex(weights)
        result.add(list[index])
        list.removeAt(index)
        weights.removeAt(index)
    }
    return result.toList()
}

/***
 * [numberOfElements] specifies how many elements should be returned from this list
 * @param additionalFilter specifies filter to apply to this list
 * */
fun <T: BasePoiItem> List<T>.retrieveRandomPois(numberOfElements: Int, scoreShuffle: Boolean = false, additionalFilter: ((T) -> Boolean)? = null): List<T> {
    val list = mutableListOf<T>()
    val shuffledItems = if (scoreShuffle) {
        // When shuffling by score, items that are not DefaultPoiItem are dropped before the draw,
        // and the rest are cast back to T.
        filterIsInstance<DefaultPoiItem>().shufflePoisByScore().map { it as T }
    } else {
        this.shuffled()
    }
    val remainingList = if (additionalFilter != null) {
        shuffledItems.filter(additionalFilter)
    } else shuffledItems

    // Returns the first numberOfElements items, or all remaining items when fewer are left.
    if (remainingList.isNotEmpty() && remainingList.size > numberOfElements) {
        list.addAll(remainingList.subList(0, numberOfElements))
    } else if (remainingList.isNotEmpty()) {
        list.addAll(remainingList)
    }
    return list
}

/***
 * [numberOfElements] specifies how many elements should be returned from this list
 * @param additionalFilter specifies filter to apply to this list
 */
fun HybridPoiItems.retrieveRandomPoisWithImagesFirst(
    numberOfElements: Int,
    scoreShuffle: Boolean = false,
    additionalFilter: ((BasePoiItem) -> Boolean)? = null
): HybridPoiItems {
    val list = mutableListOf<BasePoiItem>()

    val basePoisWithImages: MutableList<BasePoiItem> = mutableListOf()
    val basePoisWithoutImages: MutableList<BasePoiItem> = mutableListOf()

    // A null or blank thumbnailUrl counts as having no image.
    forEach {
        if (it.thumbnailUrl.isNullOrBlank()) {
            basePoisWithoutImages.add(it)
        } else {
            basePoisWithImages.add(it)
        }
    }

    val listWithImages: List<BasePoiItem> =
        if (additionalFilter != null) basePoisWithImages.filter(additionalFilter) else
            basePoisWithImages
    val listWithoutImages: List<BasePoiItem> =
        if (additionalFilter != null) basePoisWithoutImages.filter(additionalFilter) else
            basePoisWithoutImages

    // Score shuffling applies only when every item is a DefaultPoiItem; otherwise a plain shuffle
    // keeps all items.
    val shuffledListWithImages = if (scoreShuffle &&
        listWithImages.all { it is DefaultPoiItem }
    ) {
        listWithImages.filterIsInstance<DefaultPoiItem>().shufflePoisByScore()
    } else {
        listWithImages.shuffled()
    }

    val shuffledListWithoutImages = if (scoreShuffle &&
        listWithoutImages.all { it is DefaultPoiItem }
    ) {
        listWithoutImages.filterIsInstance<DefaultPoiItem>().shufflePoisByScore()
    } else {
        listWithoutImages.shuffled()
    }


    if (shuffledListWithImages.isNotEmpty() && shuffledListWithImages.size > numberOfElements) {
        list.addAll(shuffledListWithImages.subList(0, numberOfElements))
    } else if (shuffledListWithImages.isNotEmpty()) {
        list.addAll(shuffledListWithImages)
    }
    // Fills the remaining slots from the items without images. For example, with 5 requested, 3
    // items with images and 4 without, 4 + 3 > 5, so the first 2 without images are added.
    if (list.size < numberOfElements &&
        shuffledListWithoutImages.size + list.size > numberOfElements
    ) {
        list.addAll(
            shuffledListWithoutImages.subList(
                0, numberOfElements - list.size
            )
        )
    } else {
        // If still short, all items without images are added, which can leave the result smaller
        // than requested.
        if (list.size < numberOfElements) list.addAll(shuffledListWithoutImages)
    }

    return list
}
