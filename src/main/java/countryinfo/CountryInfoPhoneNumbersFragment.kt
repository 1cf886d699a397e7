/*
 * Builds a list screen of a country's phone and place entries. onViewCreated registers one
 * view-holder factory per item class with an AdapterBuilder, attaches the built adapter to the
 * recycler, and hooks two observers to the view model's list and empty-state LiveData. It then
 * replaces the view model's previous load subscription with a new one: the country info is fetched
 * on the IO scheduler, mapped, and the result or error goes to consumers on the main thread. dial
 * and showPlace hand a row's number or coordinates to another app through an implicit intent, and
 * do nothing when no app accepts it.
 */
package countryinfo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import builder.AdapterBuilder
import app.inject.InjectingFragment as InjectingLayoutFragment
import app.binding.IconTextRowBinding
import app.binding.TextRowBinding
import de.renmeno.mobile.travelsuite.databinding.LiDividerBinding
import de.renmeno.mobile.travelsuite.databinding.LiCountryInfoHeaderBinding
import app.countryinfo.CountryInfoHeaderItemVM as CountryInfoHeaderItem
import app.countryinfo.CountryInfoMapper
import app.countryinfo.CountryInfoPhoneItemVM as CountryInfoPhoneItem
import app.countryinfo.CountryInfoPlaceItemVM as CountryInfoPlaceItem
import app.countryinfo.CountryInfoViewModel
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import app.countryinfo.ListResultConsumer
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResources
import extensions.extra
import javax.inject.Inject
import app.ui.adapter.BindingViewHolderFactory
import app.ui.adapter.DelegateAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import io.reactivex.rxjava3.core.Single

class CountryInfoPhoneNumbersFragment : InjectingLayoutFragment(LayoutIds.fragment_country_info_phone_numbers) {

    /**
     * Read from the fragment's extra under this key; the same value goes to the lookup and into
     * the error raised when the lookup finds nothing.
     */
    private val countryCode: String by extra("COUNTRY_CODE_ISO_EXTRA", null)

    /**
     * Must be injected before onViewCreated runs; reading this lateinit earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var phoneNumbersViewModel: CountryInfoViewModel

    /**
     * Assigned in onViewCreated before the observers that receive this fragment are registered, so
     * it exists by the time LiveData delivers.
     */
    lateinit var adapter: DelegateAdapter


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Factories are added by item class; phone and place rows share the multiline icon-text
        // binding and layout and differ only in the ListItemBinder index.
        val builder = AdapterBuilder(4)

        builder.add(
            BindingViewHolderFactory(
                CountryInfoPhoneItem::class, IconTextRowBinding::class,
                ListItemBinder(this, 0), LayoutIds.li_generic_material_layout_multiline
            )
        )
        builder.add(
            BindingViewHolderFactory(
                CountryInfoPlaceItem::class, IconTextRowBinding::class,
                ListItemBinder(this, 1), LayoutIds.li_generic_material_layout_multiline
            )
        )
        builder.add(
            BindingViewHolderFactory(
                CountryInfoHeaderItem::class, LiCountryInfoHeaderBinding::class,
                BindingLambda.iconBinder, LayoutIds.li_country_info_header
            )
        )
        // Bare String items render as single body-text rows, and divider items use a binder that
        // sets nothing.
        builder.add(BindingViewHolderFactory(String::class, TextRowBinding::class, BindingLambda.valueBinder, LayoutIds.li_generic_body_1))
        builder.add(BindingViewHolderFactory(DividerItem::class, LiDividerBinding::class, BindingLambda.noopBinder, LayoutIds.li_divider))

        // URL row factories must be added before build() below, or the built adapter would lack
        // them.
        CountryInfoUrlRows.register(builder)

        adapter = builder.build()
        val recyclerView: RecyclerView = requireView().findViewById(ResourceIds.recycler)
        recyclerView.adapter = adapter

        val vm = phoneNumbersViewModel
        // Bound to viewLifecycleOwner, so the observers stop with this view and a recreated view
        // does not stack on old ones; index 0 handles the list, index 1 the empty state.
        vm.countryInfoLiveData.observe(viewLifecycleOwner, CountryHubObserver(this, 0))
        vm.countryInfoEmptyState.observe(viewLifecycleOwner, CountryHubObserver(this, 1))

        // Ending the view model's earlier subscription first keeps a load started for a previous
        // view from delivering alongside the new one.
        vm.disposable.dispose()
        // A null lookup becomes NoSuchElementException carrying the code, so for an unknown code
        // the error consumer (index 1) runs and the mapper never sees null.
        vm.disposable =
            Single.fromCallable { vm.countryInfoManager.getCountryInfo(countryCode) ?: throw NoSuchElementException(countryCode) }
                .map(CountryInfoMapper(vm, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListResultConsumer(vm, 0), ListResultConsumer(vm, 1))

        // With no attached activity the title is simply not set.
        activity?.setTitle(getString(StringResources.country_info_phone_numbers_toolbar_title))
    }

    /** A phone row opens the dialer with its number, whitespace removed; no dialer leaves it at that. */
    fun dial(item: CountryInfoPhoneItem) {
        // Every whitespace character is removed, so "+49 30 1234" becomes "+49301234" before it
        // goes into the tel: URI.
        val number = Regex("\\s").replace(item.phoneNumber, "")
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (e: ActivityNotFoundException) {
            // no app can dial
        }
    }

    /** A place row with coordinates opens them in a map app, labelled with the row's title. */
    fun showPlace(item: CountryInfoPlaceItem) {
        // Rows without coordinates do nothing when tapped.
        val latLon = item.latLon ?: return
        // For latitude 52.5 and longitude 13.4 this gives "52.5,13.4", used as both the map centre
        // and the query point.
        val position = "${latLon.latitude},${latLon.longitude}"
        try {
            // The title is URI-encoded so spaces and reserved characters in it cannot break the
            // query part, e.g. geo:52.5,13.4?q=52.5,13.4(Main%20Station).
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$position?q=$position(${Uri.encode(item.title)})")))
        } catch (e: ActivityNotFoundException) {
            // no map app
        }
    }
}
