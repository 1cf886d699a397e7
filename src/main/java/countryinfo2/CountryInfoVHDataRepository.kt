package countryinfo2

import api.countryinfo.CountryInfoRepository
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import geo.GeoCoordinate
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The country info widget's data of a place or a country: name, ISO code, flag, currency and the
 * country's simple info. Empty when the country is unknown or has no ISO code.
 */
class CountryInfoVHDataRepository(private val countryInfoRepository: CountryInfoRepository) {

    /**
     * The country at [coordinate], from the cached country infos. Its callers build it longitude first, as
     * the weather does (whose `longitude` field holds the latitude).
     */
    fun getCountryInfoVHData(coordinate: GeoCoordinate): Maybe<CountryInfoVHData> =
        countryInfoRepository.getInfo(coordinate.longitude, coordinate.latitude)
            .flatMap { entry -> entry.countryInfo.toVHData() }

    /**
     * The country with the ISO code [countryIsoCode]: a cached info younger than a day, else
     * fetched from the server and cached.
     */
    fun getCountryInfo(countryIsoCode: String): Maybe<CountryInfoVHData> =
        Maybe.fromCallable { countryInfoRepository.getCountryInfo(countryIsoCode) }
            .subscribeOn(Schedulers.io())
            .flatMap { it.toVHData() }

    fun fetchCountryInfo(countryIsoCode: String): Maybe<CountryInfoVHData> = getCountryInfo(countryIsoCode)

    private fun SimpleCountryInfo.toVHData(): Maybe<CountryInfoVHData> {
        val iso = countryCodeIso ?: return Maybe.empty()
        return Maybe.just(
            CountryInfoVHData(
                countryCodeIso = iso,
                countryName = countryName.orEmpty(),
                countryFlagId = countryFlagId,
                countryCurrency = currencyInfo?.name.orEmpty(),
                simpleCountryInfo = this
            )
        )
    }
}
