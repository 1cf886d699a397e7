/*
 * Shows a country's fuel information. onViewCreated builds a multi-type adapter for text, fuel
 * price and further registered rows, attaches it to the recycler, and then observes two view-model
 * streams through CountryInfoObserver, one for the rows and one for the empty state. Only after
 * both observers are in place does it ask the view model to load the data for the country code
 * taken from the arguments. A separator decoration adds extra spacing where a fuel row is followed
 * by a text row.
 */
package countryinfo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconRowBinding
import app.binding.TextRowBinding
import builder.AdapterBuilder
import app.ui.adapter.BindingViewHolder
import app.countryinfo.CurrencyInfoViewModel
import app.countryinfo.FuelInformationItemVM
import extensions.extra
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResources
import app.ui.adapter.BindingViewHolderFactory
import app.ui.adapter.DelegateAdapter
import app.inject.InjectingFragment as InjectingLayoutFragment
import app.ui.decoration.SeparatorItemDecoration
import javax.inject.Inject

/**
 * Displays the fuel information of a country.
 */
class CountryInfoFuelFragment : InjectingLayoutFragment(LayoutIds.fragment_country_info_fuel) {
    // =============================================================================================
    // View model
    // =============================================================================================
    @Inject
    lateinit var countryInfoFuelViewModel: CurrencyInfoViewModel
    // =============================================================================================
    // Extras
    // =============================================================================================
    /*
      ISO CODE identifying the country we need to display info for
     */
    private val countryCode: String by extra<String>("COUNTRY_CODE_ISO_EXTRA", null)
    // =============================================================================================
    // Bindings
    // =============================================================================================
    /**
     * UI list adapter
     */
    lateinit var adapter: DelegateAdapter

    // =============================================================================================
    // Inheritance
    // =============================================================================================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be assigned before the observers below are registered.
        // CountryInfoObserver type 0 reads fragment.adapter, and reading a lateinit property
        // before assignment throws.
        adapter = AdapterBuilder(4).apply {
            add(BindingViewHolderFactory(String::class, TextRowBinding::class,
                                         BindingLambda.textBinder, LayoutIds.li_generic_body_1))
            add(BindingViewHolderFactory(FuelInformationItemVM::class, IconRowBinding::class,
                                         BindingLambda.fuelBinder, LayoutIds.li_generic_material_layout))
            // CountryInfoUrlRows adds further row types to this same builder before build() is
            // called.
            CountryInfoUrlRows.register(this)
        }.build()
        requireView().findViewById<RecyclerView>(ResourceIds.recycler).setAdapter(adapter)
        val viewModel = countryInfoFuelViewModel
        // Observing with the view lifecycle owner removes both observers when the view is
        // destroyed, so a recreated view gets fresh observers tied to its new adapter.
        val listValueObserver: Observer<Any?> = CountryInfoObserver(this, 0)
        viewModel.countryInfoState.observe(getViewLifecycleOwner(), listValueObserver)
        val valueObserver: Observer<Any?> = CountryInfoObserver(this, 1)
        viewModel.countryInfoEmptyState.observe(getViewLifecycleOwner(), valueObserver)
        // Load the fuel information of the selected country
        viewModel.setCountryInfoFuelTypes(countryCode)
        // The lambda passes its two arguments on to notesMargin, which returns the spacing in
        // pixels.
        requireView().findViewById<RecyclerView>(ResourceIds.recycler).addItemDecoration(SeparatorItemDecoration { previous, holder -> notesMargin(previous, holder) })
        activity?.setTitle(getString(StringResources.country_info_fuel_toolbar_title))
    }

    /** Extra space above a text row that follows a fuel row; no space elsewhere. */
    private fun notesMargin(previous: Any?, holder: Any?): Int =
        if ((previous as? BindingViewHolder)?.binding is IconRowBinding && (holder as? BindingViewHolder)?.binding is TextRowBinding) {
            // For example, a fuel row (IconRowBinding) followed by a text row (TextRowBinding)
            // gets this dimension in pixels. Two fuel rows, two text rows, or a first row with no
            // previous holder get 0, because the safe casts yield null or a non-matching binding.
            resources.getDimensionPixelSize(countryinfocomponent.R.dimen.country_info_fuel_additional_margin)
        } else {
            0
        }
}
