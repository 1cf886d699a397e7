package de.renmeno.mobile.travelsuite.ui.main.explore

import io.reactivex.functions.BiFunction as b_2

/**
 * Plain equals, unlike ExploreNearbyItemComparator, which matches POIs by id.
 */
object ExploreNearbyDefaultEquality : b_2<Any, Any, Boolean> {
    override fun apply(i1: Any, i2: Any) = i1 == i2
}
