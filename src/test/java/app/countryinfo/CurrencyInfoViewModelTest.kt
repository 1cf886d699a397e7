/*
 * Checks how the currency view model turns a cached country's fuel data into rows for the fuel
 * screen, and what it posts when no country can be loaded. Before each test the Rx io and
 * main-thread schedulers are swapped for the trampoline scheduler, so the view model's loading
 * runs on the calling thread and has posted its results by the time setCountryInfoFuelTypes
 * returns. Each test subscribes to both LiveData streams before making that call, so the values
 * captured in local variables are the last ones posted. The schedulers are reset after each test.
 */
package app.countryinfo

import android.app.Application
import api.countryinfo.testCountryInfoRepository
import app.resources.StringResources
import currency.StateHolder
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent
import de.renmeno.mobile.countryinfocomponent.api.CurrencyInfo
import de.renmeno.mobile.countryinfocomponent.api.FuelEntry
import de.renmeno.mobile.countryinfocomponent.api.FuelInfo
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class CurrencyInfoViewModelTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun runRxInline() {
        // Trampoline runs each scheduled task right away on the current thread, so no waiting or
        // looper pumping is needed after the call.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        // Resetting stops the inline schedulers from leaking into other test classes that run in
        // the same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Seeds the repository's preferences cache so the view model reads the country from it. The
     * entry is serialised with the repository's own adapter and stamped with the current time,
     * under the ISO code as its key.
     */
    private fun viewModelWithCachedCountry(iso2: String, country: SimpleCountryInfo): CurrencyInfoViewModel {
        val repository = testCountryInfoRepository(iso2)
        // commit() writes synchronously, so the entry is stored before the view model is built and
        // reads it.
        repository.cachePrefs.edit().putString(iso2, repository.entryAdapter.toJson(CountryCacheEntry(country, Instant.now()))).commit()
        return CurrencyInfoViewModel(repository, StateHolder(), context)
    }

    @Test
    fun fuelScreenListsPricedFuelsThenTheNotesWithTheirLinks() {
        val link = CountryInfoUrl("Tolls", "https://example.org/tolls", false, false)
        // The four fuels cover two priced, named entries, one with a blank name and one without a
        // price. The two notes cover HTML with a link and a blank text.
        val country = SimpleCountryInfo(
            countryName = "Schweiz",
            currencyInfo = CurrencyInfo("Franken", "Rappen", "Fr.", null, null, null),
            fuelInfo = FuelInfo(
                listOf(
                    FuelEntry("Super", null, 1.5, "95"),
                    FuelEntry("Diesel", null, 1.75, null),
                    FuelEntry(" ", null, 1.0, null),
                    FuelEntry("LPG", null, null, null),
                ),
                listOf(CountryInformationBodyContent("<b>Cash</b> only", listOf(link)), CountryInformationBodyContent(" ")),
            ),
        )
        val viewModel = viewModelWithCachedCountry("CH", country)
        var rows: List<Any>? = null
        // observeForever needs no lifecycle owner and delivers every value that is posted
        // afterwards.
        viewModel.countryInfoState.observeForever { rows = it }
        var empty: Boolean? = null
        viewModel.countryInfoEmptyState.observeForever { empty = it }

        viewModel.setCountryInfoFuelTypes("CH")

        val fuels = rows!!.filterIsInstance<FuelInformationItemVM>()
        // Fuels without a name or a price are left out; an octane number goes into the name.
        assertEquals(listOf(context.getString(StringResources.country_info_fuel_label_fuel_template, "Super", "95"), "Diesel"), fuels.map { it.text })
        // The country's own currency symbol stands in the prices.
        assertTrue(fuels.all { it.priceText.contains("Fr.") && it.priceText.contains("1") })
        // A price of 1.5 is shown with two decimals, so "50" appears whatever the decimal
        // separator is.
        assertTrue(fuels[0].priceText.contains("50"))
        // The first two rows are the two fuels. The HTML note follows as plain text, then its link
        // as its own row, and the blank note adds nothing.
        assertEquals(listOf("Cash only", link), rows!!.drop(2))
        assertEquals(false, empty)
    }

    @Test
    fun anUnknownCountryLeavesTheFuelScreenEmpty() {
        val viewModel = CurrencyInfoViewModel(testCountryInfoRepository("XX"), StateHolder(), context)
        // Starting from a non-empty list means the check below only passes if an empty list was
        // really posted.
        var rows: List<Any>? = listOf("old")
        viewModel.countryInfoState.observeForever { rows = it }
        var empty: Boolean? = null
        viewModel.countryInfoEmptyState.observeForever { empty = it }

        // Nothing cached and no code list entry: the load fails and no country is posted.
        viewModel.setCountryInfoFuelTypes("XX")

        assertEquals(emptyList<Any>(), rows)
        assertEquals(true, empty)
    }
}
