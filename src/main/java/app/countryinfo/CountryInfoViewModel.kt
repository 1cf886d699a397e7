/*
 * Builds the flat list of rows for a country screen from a SimpleCountryInfo. The rows are phone
 * items, an embassy place item, a divider, headers, instruction text and URLs. CountryInfoMapper
 * calls `buildItems`, and ListResultConsumer posts the list, or null, to `countryInfoLiveData`.
 * `countryInfoEmptyState` turns null or empty into true. `disposable` holds the running
 * subscription and is disposed when the view model is cleared.
 */
package app.countryinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import api.countryinfo.CountryInfoRepository
import android.content.Context
import app.maps.LatLon
import app.countryinfo.CountryInformationCallInstruction as CountryInfoTopic
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import app.resources.R
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import java.util.concurrent.atomic.AtomicReference

class CountryInfoViewModel(
    val countryInfoManager: CountryInfoRepository,
    val resourceProvider: Context
) : ViewModel() {

    /**
     * Starts as a disposable around an empty runnable, so disposing it works even when nothing was
     * subscribed.
     */
    var disposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.fromRunnable(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE)

    /**
     * ListResultConsumer sets this to null for its failure kinds.
     */
    val countryInfoLiveData = MutableLiveData<List<Any>?>()

    // --------------------------------------------------------------------------------
    // region STATE
    // --------------------------------------------------------------------------------
    val countryInfoEmptyState =
        countryInfoLiveData.map(EmptyCheckFunction.isNullOrEmptyPredicate)
    // --------------------------------------------------------------------------------
    // endregion
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // region BL
    // --------------------------------------------------------------------------------
    fun buildItems(info: SimpleCountryInfo): ArrayList<Any> {
        // Rows keep a fixed order: emergency number, embassy phone, embassy address, then call
        // instructions.
        val items = ArrayList<Any>()

        // -----------------------------------
        // emergency/info
        // -----------------------------------
        val general = info.emergencyNumbers?.general
        // A missing or blank number adds no row; the same string is both shown and dialled.
        if (!general.isNullOrBlank()) items.add(CountryInfoPhoneItemVM(resourceProvider.getString(R.string.country_info_call_emergency), R.drawable.ic_alarm_light_black_secondary, general, general, R.drawable.ic_phone_black_secondary))

        val telefon = info.embassyAddress?.telefon
        if (!telefon.isNullOrBlank()) items.add(CountryInfoPhoneItemVM(resourceProvider.getString(R.string.country_info_german_embassy), R.drawable.ic_flag_black_secondary, telefon, telefon, R.drawable.ic_phone_black_secondary))

        info.embassyAddress?.let {
            val countryName = info.countryName
            val title = resourceProvider.getString(R.string.country_info_german_embassy)
            // Missing parts are dropped, and the rest are joined with ", ". For example, "Main 1",
            // "12345", "Town", "X" gives "Main 1, 12345, Town, X".
            val text = listOfNotNull(
                it.street,
                it.zipCode,
                it.place,
                countryName).joinToString { txt -> EmptyCheckFunction.identity(txt) as String }

            // When every address part is missing, the text is empty and no place item is added.
            val placeItem = if (text.isNotBlank()) {
                val coordinate = it.coordinate
                CountryInfoPlaceItemVM(R.drawable.ic_map_marker_black_secondary,
                    title,
                    text,
                    R.drawable.ic_map_black_secondary,
                    if (coordinate != null && coordinate.latitude != null && coordinate.longitude != null)
                        LatLon(coordinate.latitude!!, coordinate.longitude!!)
                    else null)
            } else null
            if (placeItem != null) items.add(placeItem)
        }

        // -----------------------------------
        // call-instructions
        // -----------------------------------
        info.callInstructions?.let {
            // Three topics are built in a fixed order; a missing topic or one with blank content
            // is left out.
            sequenceOf(
                it.withinForeignCountry?.takeUnless { ci -> ci.content.isNullOrBlank() }?.let { ci -> CountryInfoTopic(resourceProvider.getString(R.string.country_info_call_within_foreign), ci) },
                it.fromForeignCountry?.takeUnless { ci -> ci.content.isNullOrBlank() }?.let { ci -> CountryInfoTopic(resourceProvider.getString(R.string.country_info_call_from_home), ci) },
                it.toForeignCountry?.takeUnless { ci -> ci.content.isNullOrBlank() }?.let { ci -> CountryInfoTopic(resourceProvider.getString(R.string.country_info_call_to_foreign), ci) })
                .filterNotNull()
                .forEachIndexed { index: Int, countryInfoTopic: CountryInfoTopic ->
                    // add divider
                    if (index == 0 && items.isNotEmpty()) items.add(DividerItem())

                    // add topic and content
                    items.add(CountryInfoHeaderItemVM(countryInfoTopic.title))
                    // Content is non-blank here, because the `takeUnless` above dropped blank
                    // topics.
                    items.add(countryInfoTopic.instruction.content!!)
                    items.addAll(countryInfoTopic.instruction.urls)
                }
        }

        // The list is empty when the info has none of these parts.
        return items
    }
    // --------------------------------------------------------------------------------
    // endregion
    // --------------------------------------------------------------------------------

    // -------------------------------
    // SERVICE
    // -------------------------------
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
