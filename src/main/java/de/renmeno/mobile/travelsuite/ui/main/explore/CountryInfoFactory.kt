/*
 * Creates the country info view holder through the fragment's country info repository, with
 * CountryInfoSelector as the item click handler.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import shared.core.app.countryinfo.createCountryInfoVH
import countryinfo2.CountryInfoVHData
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

/**
 * The adapter is kept only to reach its fragment each time a view holder is built.
 */
class CountryInfoFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<CountryInfoVHData>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<CountryInfoVHData> {
        // the boolean flag is left at its default value
        return adapter.fragment.countryInfoVHRepository.createCountryInfoVH(parent, onItemClick = CountryInfoSelector)
    }

}
