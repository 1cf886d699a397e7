package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import j8.c_2

object EnabledCardFilter : (Pair<c_2<Any>, List<BaseFilter>>) -> Boolean {
    /**
     * Only the first element decides; the filter list is ignored.
     */
    override fun invoke(pair: Pair<c_2<Any>, List<BaseFilter>>): Boolean =
        pair.first.c()
}
