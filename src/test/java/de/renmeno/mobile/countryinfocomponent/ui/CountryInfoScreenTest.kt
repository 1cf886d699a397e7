/*
 * Checks the country info screens of CountryInfoActivity under Robolectric: the hub, the traffic
 * notes it opens, and the fuel, phone-number and speed-limit sections. Country data is first
 * written into the COUNTRY_CACHE shared preferences as a JSON CountryCacheEntry, keyed by the ISO2
 * code, for the activity to read. A code with no entry, XX, shows the no-data or failed state. The
 * country loads off the main thread, so each test runs idleUntil before reading views, and texts
 * flattens a row or list into its visible strings for comparison.
 */
package de.renmeno.mobile.countryinfocomponent.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.Moshi
import countryinfo.CountryInfoHubFragment
import countryinfo.CountryInformationTopicFragment
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.countryinfocomponent.api.CallInstructions
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBlockContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import de.renmeno.mobile.countryinfocomponent.api.CurrencyInfo
import de.renmeno.mobile.countryinfocomponent.api.EmergencyNumbers
import de.renmeno.mobile.countryinfocomponent.api.FuelEntry
import de.renmeno.mobile.countryinfocomponent.api.FuelInfo
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitInfo
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitNote
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitNotes
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import app.countryinfo.VehicleTypeSelection
import app.resources2.DropdownSpinnerAdapter
import app.binding.IconTextRowBinding
import de.renmeno.coreui.BottomSheetSpinner
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class CountryInfoScreenTest {

    /** The hub, started as the country info card starts it; its traffic row tapped. */
    private fun openTrafficNotes(iso2: String): CountryInfoActivity {
        // Started with the country code alone, so the hub is shown first.
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryInfoActivity::class.java)
            .putExtra("COUNTRY_CODE_ISO_EXTRA", iso2)
        val activity = Robolectric.buildActivity(CountryInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a screen extra, the fragment in countryInfoContainer is the hub, and the toolbar
        // shows the main title.
        val hub = activity.supportFragmentManager.findFragmentById(R.id.countryInfoContainer) as CountryInfoHubFragment
        assertEquals(activity.getString(R.string.country_info_main_toolbar_title), activity.title)

        // Tapping the traffic row swaps the hub for a topic fragment; the wait below ends once
        // that fragment sits in the container.
        hub.binding.trafficItem.rootLayout.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.countryInfoContainer) is CountryInformationTopicFragment }
        return activity
    }

    /** Runs the main looper until [done]: the country loads off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of 50 ms, about 5 s. If done never becomes true, it returns without
        // failing, and the assertions that follow report the failure.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The texts that a row or list shows, in order. */
    private fun texts(view: View): List<String> = when {
        // Only visible TextViews with non-empty text count, so hidden or blank labels do not shift
        // the positions that the tests compare.
        view is TextView && view.visibility == View.VISIBLE && view.text.isNotEmpty() -> listOf(view.text.toString())
        // Children are walked depth-first in child order, so the texts come out in layout order.
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cache(iso2: String, country: SimpleCountryInfo) {
        // Serialised with a Moshi that has InstantAdapter, since the entry holds an Instant; it is
        // stamped with the current time.
        val json = Moshi.Builder().add(InstantAdapter()).build().adapter(CountryCacheEntry::class.java).toJson(CountryCacheEntry(country, Instant.now()))
        // commit writes synchronously, so the entry is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("COUNTRY_CACHE", Context.MODE_PRIVATE).edit().putString(iso2, json).commit()
    }

    /** One of the country info card's sections, started as the card starts it. */
    private fun openSection(iso2: String, screen: String): CountryInfoActivity {
        // COUNTRY_INFO_SCREEN selects the section; the values used below are fuel, phone_numbers
        // and "speed limits", the last with a space.
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryInfoActivity::class.java)
            .putExtra("COUNTRY_CODE_ISO_EXTRA", iso2).putExtra("COUNTRY_INFO_SCREEN", screen)
        return Robolectric.buildActivity(CountryInfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFuelSectionListsTheCountrysFuels() {
        // Diesel is the only fuel given, so the first row's first text must be Diesel.
        cache("CH", SimpleCountryInfo(countryName = "Schweiz", currencyInfo = CurrencyInfo("Franken", "Rappen", "Fr.", null, null, null),
            fuelInfo = FuelInfo(listOf(FuelEntry("Diesel", null, 1.75, null)), emptyList())))
        val activity = openSection("CH", "fuel")

        assertEquals(activity.getString(R.string.country_info_fuel_toolbar_title), activity.title)
        val fuels = activity.findViewById<RecyclerView>(R.id.recycler)
        // Waits until at least one fuel row has been added to the list.
        idleUntil { fuels.childCount > 0 }
        assertEquals(View.VISIBLE, fuels.visibility)
        assertEquals("Diesel", texts(fuels.getChildAt(0)).first())
    }

    @Test
    fun aSectionWithoutDataSaysSo() {
        // XX has no cached entry, so the phone-numbers section shows its no-data text in
        // emptyView.
        val activity = openSection("XX", "phone_numbers")
        idleUntil { activity.findViewById<TextView>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.emptyView).visibility)
        assertEquals(activity.getString(R.string.country_info_phone_numbers_label_no_data), activity.findViewById<TextView>(R.id.emptyView).text.toString())
    }

    @Test
    fun aTopicRowOfTheHubOpensTheCountrysNotes() {
        // One topic with one block holding one body line; the list shows it as a single row of
        // three texts.
        val country = SimpleCountryInfo(countryName = "Österreich", trafficRegulationEntries = listOf(
            CountryInformationTopicEntry("Vignette", listOf(CountryInformationBlockContent("Pflicht", listOf(CountryInformationBodyContent("Auf Autobahnen")))))
        ))
        cache("AT", country)

        val activity = openTrafficNotes("AT")
        val notes = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { notes.childCount > 0 }
        assertEquals(View.VISIBLE, notes.visibility)
        assertEquals(1, notes.childCount)
        assertEquals(listOf("Vignette", "Pflicht", "Auf Autobahnen"), texts(notes))
    }

    @Test
    fun aCountryWhoseNotesFailToLoadHidesTheList() {
        // No cached info and no code list: the load fails.
        val activity = openTrafficNotes("XX")
        // A failed load sets the list to GONE, not merely to empty.
        idleUntil { activity.findViewById<RecyclerView>(R.id.recycler).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<RecyclerView>(R.id.recycler).visibility)
    }

    @Test
    fun thePhoneNumbersSectionListsTheNumbersAndCallingTopics() {
        // Only the first part of callInstructions is filled; the other two are null.
        cache("AT", SimpleCountryInfo(countryName = "Österreich", emergencyNumbers = EmergencyNumbers(general = "112"),
            callInstructions = CallInstructions(CountryInformationBodyContent("Ohne Vorwahl"), null, null)))
        val activity = openSection("AT", "phone_numbers")
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        // At least four rows are needed: rows 0, 2 and 3 are checked below, and row 1 is not.
        idleUntil { rows.childCount >= 4 }
        // The emergency row shows its label and then the number 112.
        assertEquals(listOf(activity.getString(R.string.country_info_call_emergency), "112"), texts(rows.getChildAt(0)))
        // Row 2 holds only the country_info_call_within_foreign label, and row 3 holds the body
        // text from callInstructions.
        assertEquals(listOf(activity.getString(R.string.country_info_call_within_foreign)), texts(rows.getChildAt(2)))
        assertEquals(listOf("Ohne Vorwahl"), texts(rows.getChildAt(3)))
    }

    @Test
    fun aPhoneRowShowsItsTitleOnTheTitleLineAndItsNumberOnTheSubtitleLine() {
        cache("AT", SimpleCountryInfo(countryName = "Österreich", emergencyNumbers = EmergencyNumbers(general = "112")))
        val activity = openSection("AT", "phone_numbers")
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { rows.childCount >= 1 }
        // The row is read through its data binding, which tells the title view from the subtitle
        // view, something the flattened texts cannot show.
        val row = DataBindingUtil.getBinding<IconTextRowBinding>(rows.getChildAt(0))!!
        assertEquals(activity.getString(R.string.country_info_call_emergency), row.titleView.text.toString())
        assertEquals("112", row.subtitleView.text.toString())
    }

    @Test
    fun theSpeedLimitsSectionListsTheCarsLimits() {
        cache("AT", SimpleCountryInfo(countryName = "Österreich",
            speedLimitInfo = SpeedLimitInfo(mapOf(VehicleType.CAR to mapOf(Road.URBAN to "50", Road.HIGHWAYS to "130")))))
        val activity = openSection("AT", "speed limits")
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { rows.childCount >= 2 }
        assertEquals(listOf(activity.getString(R.string.country_info_speed_limits_label_limit_urban), "50"), texts(rows.getChildAt(0)))
        assertEquals(listOf(activity.getString(R.string.country_info_speed_limits_label_limit_highways), "130"), texts(rows.getChildAt(1)))
    }

    @Test
    fun anotherVehicleWhoseLimitHasNoNotesShowsNoneOfTheCarsNotes() {
        cache("AT", SimpleCountryInfo(countryName = "Österreich",
            speedLimitInfo = SpeedLimitInfo(mapOf(VehicleType.CAR to mapOf(Road.URBAN to "50"), VehicleType.MOTORCYCLE to mapOf(Road.URBAN to "50"))),
            speedLimitNotes = SpeedLimitNotes(listOf(SpeedLimitNote(VehicleType.CAR, Road.URBAN, "Bei Nebel 40")))))
        val activity = openSection("AT", "speed limits")
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { rows.childCount >= 1 }
        // The car's note follows the limit as its own text, starting with a newline.
        assertEquals(listOf("50", "\nBei Nebel 40"), texts(rows.getChildAt(0)).takeLast(2))

        // The motorcycle chosen in the vehicle spinner: its urban limit has no notes.
        val spinner = activity.findViewById<BottomSheetSpinner>(R.id.vehicleTypeSpinner)
        // Looks up the motorcycle's position in the spinner items instead of assuming their order.
        val motorcycle = (spinner.adapter as DropdownSpinnerAdapter).items!!.indexOfFirst { (it as VehicleTypeSelection).type == VehicleType.MOTORCYCLE }
        // Calls the spinner listener directly, as choosing the item in the bottom sheet would.
        spinner.spinnerListener!!.onItemClick(motorcycle)
        // Waits until the first row ends with the limit itself, meaning the car's note has gone.
        idleUntil { rows.childCount >= 1 && texts(rows.getChildAt(0)).last() == "50" }
        assertEquals("50", texts(rows.getChildAt(0)).last())
    }

    @Test
    fun anotherVehicleWithFewerRoadsShowsEachRowsOwnRoad() {
        cache("AT", SimpleCountryInfo(countryName = "Österreich",
            speedLimitInfo = SpeedLimitInfo(mapOf(VehicleType.CAR to mapOf(Road.URBAN to "50", Road.HIGHWAYS to "130"), VehicleType.MOTORCYCLE to mapOf(Road.HIGHWAYS to "130")))))
        val activity = openSection("AT", "speed limits")
        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { rows.childCount >= 2 }

        // The motorcycle has its highway limit only: the first row is now the highways row.
        val spinner = activity.findViewById<BottomSheetSpinner>(R.id.vehicleTypeSpinner)
        val motorcycle = (spinner.adapter as DropdownSpinnerAdapter).items!!.indexOfFirst { (it as VehicleTypeSelection).type == VehicleType.MOTORCYCLE }
        spinner.spinnerListener!!.onItemClick(motorcycle)
        // Waits for the list to shrink to a single row.
        idleUntil { rows.childCount == 1 }
        // The label is compared as well as the value, so a row still showing the car's urban label
        // with 130 would fail here.
        assertEquals(listOf(activity.getString(R.string.country_info_speed_limits_label_limit_highways), "130"), texts(rows.getChildAt(0)))
    }
}
