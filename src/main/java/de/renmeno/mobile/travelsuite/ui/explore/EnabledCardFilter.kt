/*
 * Passes a pair only when its optional first element holds a value, ignoring the filter list.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import com.google.common.base.Optional

object EnabledCardFilter : (Pair<Optional<Any>, List<BaseFilter>>) -> Boolean {
    override fun invoke(pair: Pair<Optional<Any>, List<BaseFilter>>): Boolean =
        pair.first.isPresent
}
