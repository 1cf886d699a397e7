package app.countryinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.countryinfo.CountryInfoRepository
import android.content.Context
import androidx.lifecycle.map
import app.resources.StringResources
import currency.CurrencyFormat
import currency.StateHolder
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

class CurrencyInfoViewModel(
    val countryInfoManager: CountryInfoRepository,
    val currencyFormatter: StateHolder,
    val resourceProvider: Context) : ViewModel() {

    val countryLiveData = MutableLiveData<Pair<SimpleCountryInfo, String>?>()

    var disposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.fromRunnable(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE)

    /**
     * Loads the country of [countryCode]; its currency symbol, if any, becomes the prices' symbol.
     * A failed load posts no country.
     */
    fun setCountryInfoFuelTypes(countryCode: String) {
        disposable.dispose()
        disposable = Single.fromCallable { countryInfoManager.getCountryInfo(countryCode) ?: throw NoSuchElementException(countryCode) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                val symbol = info.currencyInfo?.symbol
                currencyFormatter.flagged = symbol == null
                currencyFormatter.attribute = if (symbol == null) CurrencyFormat() else CurrencyFormat(symbol)
                countryLiveData.setValue(info to countryCode)
            }, {
                countryLiveData.setValue(null)
            })
    }

    // --------------------------------------------------------------------------------
    // region STATE
    // --------------------------------------------------------------------------------
    val countryInfoState = countryLiveData.map { fuelInformation(it) }
    /**
     * isEmptyPredicate casts each value to a nullable List, so countryInfoState must produce lists
     * or null. A null value maps to null, not to true.
     */
    val countryInfoEmptyState = countryInfoState.map { EmptyCheckFunction.isEmptyPredicate(it) as Boolean? }

    /**
     * The fuel rows of a country: each named fuel with a price (with its octane number when given)
     * priced in the currency of the country code, then the notes as plain text followed by their
     * URLs. No country gives no rows.
     */
    private fun fuelInformation(pair: Pair<SimpleCountryInfo, String>?): List<Any> {
        val countryInfo = pair?.first ?: return emptyList()
        // A country code matches the locales case-insensitively; no match falls back to Germany.
        val countryLocale = Locale.getAvailableLocales().find { it.country.equals(pair.second, ignoreCase = true) } ?: Locale.GERMANY
        val fuelPrices = countryInfo.fuelInfo?.fuelEntries?.filter { !it.name.isNullOrBlank() && it.priceLocalCurrency != null }?.map {
            val fuelName = if (it.octan != null) {
                resourceProvider.resources.getString(StringResources.country_info_fuel_label_fuel_template, it.name, it.octan)
            } else {
                it.name!!
            }
            val currencyFormat = NumberFormat.getCurrencyInstance(countryLocale) as DecimalFormat
            // A formatter set to a symbol of its own prints that symbol instead of the locale's.
            (currencyFormatter.attribute as? CurrencyFormat)?.takeIf { format -> format.enabled }?.let { format ->
                val symbols = currencyFormat.decimalFormatSymbols
                symbols.currencySymbol = format.label
                currencyFormat.decimalFormatSymbols = symbols
            }
            FuelInformationItemVM(fuelName, currencyFormat.format(it.priceLocalCurrency!!).trim())
        }
        val importantInfos = countryInfo.fuelInfo?.additionalInformation?.filter { !it.content.isNullOrBlank() }
            ?.flatMap { listOf(HtmlCompat.fromHtml(it.content!!, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()) + it.urls }
        return (fuelPrices ?: listOf()) + (importantInfos ?: listOf())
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
