/*
 * Filter bar view holder for camping POI type filters; the shared bar behaviour comes from
 * BaseFilterBarVH, which receives the binding and both callbacks. The class supplies the adapter
 * for the bar's buttons. Its single factory is registered for CampingPoiTypeFilter, inflates a
 * FilterButtonBinding and wraps it in a FilterButtonVH. Tapping that button opens
 * showCategoryDialog for the tapped filter.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements

import android.view.LayoutInflater
import android.view.ViewGroup
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeOption
import de.renmeno.mobile.travelsuite.ui.explore.filter.FilterButtonVH
import de.renmeno.mobile.travelsuite.ui.filter.elements.BaseFilterBarVH
import app.ui.binding.FilterBarBinding
import app.ui.binding.FilterButtonBinding
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder

class CampingFilterBarVH(
    binding: FilterBarBinding,
    onChange: (filter: CampingPoiTypeFilter) -> Unit,
    onConfirm: (filter: CampingPoiTypeFilter, fromUser: Boolean) -> Unit
) : BaseFilterBarVH<CampingPoiTypeOption, CampingPoiTypeFilter, CampingFilterBarItem>(
    binding,
    onChange,
    onConfirm
) {

    override val filterItemsAdapter: DelegateAdapter = AdapterBuilder()
        .addFactory(object : ViewHolderFactory(CampingPoiTypeFilter::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The click's first argument is ignored; only the filter item is passed on to
                // showCategoryDialog.
                return FilterButtonVH<CampingPoiTypeFilter>(FilterButtonBinding.inflate(inflater, parent)) { _, typeFilterItem ->
                    showCategoryDialog(typeFilterItem)
                }
            }
        })
        .build()
}
