/*
 * Shows a country's speed limits for one vehicle type at a time, with a bottom-sheet spinner to
 * switch the type. onViewCreated builds the list adapter with binders for limit, footnote and
 * country-note rows, and builds a separate spinner adapter from two class-keyed factory maps. Both
 * adapters are attached before SpeedLimitsObserver instances are registered, because those
 * observers write into them. A first load asks for CAR, and each spinner pick reloads the list for
 * the chosen type.
 */
package countryinfo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.coreui.BottomSheetSpinner
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import builder.AdapterBuilder
import ui.base.BindingFragment
import androidx.databinding.ViewDataBinding
import app.binding.IconRowBinding
import app.binding.IconTextRowBinding
import app.binding.RadioOptionBinding
import app.binding.TextRowBinding
import app.countryinfo.SpeedLimitsViewModel as CountryInfoSpeedLimitsViewModel
import app.countryinfo.CountryNoteItemVM
import app.countryinfo.FootNoteItemVM
import app.countryinfo.SpeedLimitItemVM
import app.countryinfo.VehicleTypeSelection
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResources
import app.resources2.DropdownSpinnerAdapter
import extensions.extra
import javax.inject.Inject
import app.ui.adapter.BindingHolder
import app.ui.adapter.BindingViewHolderFactory
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory as AdapterViewHolderFactory
import app.resources2.ItemClickListener

class CountryInfoSpeedLimitsFragment : BindingFragment<ViewDataBinding>(LayoutIds.country_info_fragment_speed_limits) {

    /**
     * Same extra key as the phone-numbers screen; every loadSpeedLimits call here passes this
     * value.
     */
    private val countryCode: String by extra("COUNTRY_CODE_ISO_EXTRA", null)

    /**
     * Injected before onViewCreated; the lateinit throws if read first.
     */
    @Inject
    internal lateinit var viewModel: CountryInfoSpeedLimitsViewModel

    /**
     * Filled by SpeedLimitsObserver; assigned before the observers are registered so the first
     * delivery finds it set.
     */
    lateinit var adapter: DelegateAdapter

    /**
     * Receives the vehicle-type list from SpeedLimitsObserver and is read by the spinner listener
     * to map a position back to a selection.
     */
    lateinit var vehicleSpinnerAdapter: DropdownSpinnerAdapter


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(StringResources.country_info_speed_limits_toolbar_title))

        val builder = AdapterBuilder(4)

        builder.add(
            BindingViewHolderFactory(
                SpeedLimitItemVM::class,
                IconTextRowBinding::class,
                { holder: BindingHolder, item: Any ->
                    val i = item as SpeedLimitItemVM
                    val b = holder.binding as IconTextRowBinding
                    // label is a string resource id resolved here, while speedLimit is already
                    // display text and is set unchanged.
                    b.setTitle(getString(i.label))
                    b.setSubtitle(i.speedLimit)
                    // Null or empty footnotes clear the caption. Otherwise the notes
                    // are joined with a blank line between them and a leading newline, so
                    // ["a","b"] becomes "\na\n\nb".
                    val footNotes = i.footNotes?.takeIf(List<*>::isNotEmpty)
                    if (footNotes != null) {
                        b.setCaption(footNotes.joinToString("\n\n", "\n"))
                    } else {
                        b.setCaption(null)
                    }
                    // The shared wrapper shape is the leading icon, the item's own icon drawable
                    // is set as background, and a day/night color tints it.
                    b.setLeadingIcon(ContextCompat.getDrawable(requireContext(), DrawableIds.list_item_left_icon_wrapper_shape))
                    b.setBackground(ContextCompat.getDrawable(requireContext(), i.icon))
                    b.setIconTint(ContextCompat.getColor(requireContext(), ColorResources.tint_daynight_icon))
                    // The last row passes false and all others true.
                    b.setChecked(!i.isLast)
                },
                LayoutIds.li_generic_material_layout_multiline
            )
        )

        builder.add(
            BindingViewHolderFactory(
                FootNoteItemVM::class, TextRowBinding::class,
                BindingLambda.textAndLinkBinder, LayoutIds.li_generic_body_1
            )
        )

        builder.add(
            BindingViewHolderFactory(
                CountryNoteItemVM::class, IconRowBinding::class,
                BindingLambda.descriptionBinder,
                LayoutIds.li_generic_material_layout
            )
        )

        adapter = builder.build()

        // Both maps are keyed by item class: viewFactories supplies the spinner's collapsed view,
        // dropdownFactories its option rows.
        val viewFactories = HashMap<Class<*>, AdapterViewHolderFactory>()
        val dropdownFactories = HashMap<Class<*>, AdapterViewHolderFactory>()

        val viewHolderFactory: AdapterViewHolderFactory = object : AdapterViewHolderFactory(VehicleTypeSelection::class.java) {
            override fun build(parent: ViewGroup) = CountryInfoTopicViewHolder(parent, LayoutIds.li_vehicle_type)
        }
        val viewHolderType = viewHolderFactory.viewHolderType
        // A second factory for the same class throws IllegalStateException instead of replacing
        // the first; the map starts empty here, so this single registration passes.
        if (viewFactories.containsKey(viewHolderType)) {
            throw IllegalStateException("Factory already registered for type: $viewHolderType")
        }
        viewFactories[viewHolderFactory.viewHolderType] = viewHolderFactory

        val dropdownFactory: AdapterViewHolderFactory = BindingViewHolderFactory(
            VehicleTypeSelection::class, RadioOptionBinding::class,
            { holder: BindingHolder, item: Any ->
                val i = item as VehicleTypeSelection
                val b = holder.binding as RadioOptionBinding
                // name is a string resource id; when the fragment has no context the text becomes
                // null.
                b.text = getContext()?.getString(i.name)
                // The item's selected flag sets the radio button's checked state.
                b.setChecked(i.selected)
            },
            LayoutIds.li_generic_radio_button
        )
        val dropdownViewHolderType = dropdownFactory.viewHolderType
        if (dropdownFactories.containsKey(dropdownViewHolderType)) {
            throw IllegalStateException("Factory already registered for type: $dropdownViewHolderType")
        }
        dropdownFactories[dropdownFactory.viewHolderType] = dropdownFactory

        // Both maps are complete before this call, so the spinner adapter sees every factory.
        vehicleSpinnerAdapter = DropdownSpinnerAdapter(dropdownFactories, viewFactories)

        val recyclerView: RecyclerView = requireView().findViewById(ResourceIds.recycler)
        recyclerView.adapter = adapter
        val vehicleTypeSpinner: BottomSheetSpinner = requireView().findViewById(ResourceIds.vehicleTypeSpinner)
        vehicleTypeSpinner.adapter = vehicleSpinnerAdapter

        val vm = viewModel
        vm.speedLimits.observe(viewLifecycleOwner, SpeedLimitsObserver(this, SpeedLimitsObserver.SPEED_LIMITS))
        vm.vehicleTypes.observe(viewLifecycleOwner, SpeedLimitsObserver(this, SpeedLimitsObserver.VEHICLE_TYPES))

        // The list starts with cars before any spinner choice exists.
        vm.loadSpeedLimits(countryCode, VehicleType.CAR)

        // A chosen vehicle type reloads the limits for it.
        vehicleTypeSpinner.spinnerListener = ItemClickListener { position ->
            (vehicleSpinnerAdapter.items?.getOrNull(position) as VehicleTypeSelection?)?.let { vm.loadSpeedLimits(countryCode, it.type) }
        }
    }
}
