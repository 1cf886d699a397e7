package countryinfo2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.resources.LayoutIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.BindingViewHolder

/**
 * Makes the view holders of the country info widget: the item_country_info card bound to a
 * [CountryInfoVHData] by [CountryInfoBinder]; a tap on a section reports its [InfoCategory].
 */
class CountryInfoRepository(private val providers: CountryInfoProviders) {

    fun createViewHolder(parent: ViewGroup, onSectionSelected: (InfoCategory) -> Unit): BaseViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), LayoutIds.item_country_info, parent, false
        )
        val binder = CountryInfoBinder(providers, onSectionSelected = onSectionSelected)
        return BindingViewHolder(binding, { holder, item -> binder(holder, item as CountryInfoVHData) }, binding.root)
    }
}
