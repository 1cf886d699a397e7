/*
 * Acts as an RxJava predicate and mapping function whose behaviour is chosen by the kind value
 * given at construction: test filters stream items and apply converts one response or state into
 * another value. Kind 21 turns a geocoding response into a GeocoderResult, passing each raw
 * feature through turn, which checks the required fields, builds an optional postal address with a
 * formatted street line, and returns null for features it cannot use.
 */
package mapping

import android.view.WindowInsets
import app.auth2.LoginError
import app.auth2.MembershipState
import app.auth2.NoOpResult
import app.auth2.NotLoggedIn
import app.state3.Optional
import country.CountryCode
import country.NoCountry
import countryinfo2.CountryInfoVHData
import de.renmeno.mobile.core.apil.ApilResponse
import de.renmeno.mobile.core.apil.poi.PoiManagerImpl
import de.renmeno.mobile.core.apil.poi.PoiResponse
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.geocodingcomponent.business.Accuracy
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import dispatch.DeferredResult
import dispatch.Dispatchable
import encoding.SessionEncoder
import io.reactivex.rxjava3.functions.Predicate as ItemPredicate
import io.reactivex.rxjava3.functions.Function as MappingFunction
import geo.BoundingBox
import app.maps.LatLon
import geocoding.PostalAddressFormatter
import insets.ViewTreeInsets
import lifecycle.AppState
import logs.Logs
import app.membership.AdacRegisteredUser as RegisteredUser
import security.SecurityToken
import java.util.Locale

/**
 * Kind is fixed per instance and picks one branch in both test and apply; any kind not listed
 * falls through to the else branches, whose casts throw ClassCastException if the input has
 * another type.
 */
class ResponseMapper(val kind: Int) : Dispatchable, MappingFunction<Any?, Any?>, ItemPredicate<Any?> {
    /**
     * Kinds 17 and 19 let through countries whose ISO code is not "de" in any letter case, so "DE"
     * is dropped and "AT" passes; a null code also passes, because equals returns false for it.
     */
    override fun test(it: Any?): Boolean = when(kind) {
        17 -> {
            val info = it as SimpleCountryInfo
            "de".equals(info.countryCodeIso, ignoreCase = true).not()
        }
        19 -> {
            val info = it as SimpleCountryInfo
            "de".equals(info.countryCodeIso, ignoreCase = true).not()
        }
        // Lets through only Optionals that hold a value.
        24 -> {
            val o = it as Optional
            o.value != null
        }
        else -> {
            // The default predicate passes only the foreground state.
            val it = it as AppState
            it == AppState.FOREGROUND
        }
    }

    override fun apply(it: Any?): Any? = when(kind) {
        // An empty Optional, or a user with no userType, both map to MembershipState.NONE.
        28 -> {
            val o = it as Optional
            (o.value as RegisteredUser?)?.userType ?: MembershipState.NONE
        }
        27 -> {
            val it = it as IdentityModelResponse
            // Success must be exactly true; both false and null map to NotLoggedIn with an unknown
            // error.
            if (it.success == true) {
                NoOpResult
            } else {
                NotLoggedIn(LoginError.UNKNOWN)
            }
        }
        // Needs a filled Optional; an empty one throws NullPointerException at the !! cast.
        25 -> {
            val o = it as Optional
            (o.value!! as RegisteredUser).userId
        }
        23 -> {
            val res = it as IdentityModelResponse
            Optional(res)
        }
        // Only the first feature is read; if there are no features, or the first has no country
        // code, the result is NoCountry.
        22 -> {
            val result = it as GeocoderResult
            result.features
                .firstOrNull()
                ?.let {
                    it.countryCode?.let(::CountryCode)
                } ?: NoCountry
        }
        // Features that turn rejects are dropped, so the result can hold fewer features than the
        // response.
        21 -> {
            val res = it as GeocodingService.GeocodingResponse
            GeocoderResult(res.features.mapNotNull { it.turn() })
        }
        // Kinds 20 and 18 build the same view data; missing code, name or currency name become
        // empty strings.
        20 -> {
            val in2 = it as SimpleCountryInfo
            CountryInfoVHData(
                countryCodeISO = in2.countryCodeIso.orEmpty(),
                countryName = in2.countryName.orEmpty(),
                flagRes = in2.countryFlagId,
                currencyName = in2.currencyInfo?.name.orEmpty(),
                country = in2
            )
        }
        18 -> {
            val in2 = it as SimpleCountryInfo
            CountryInfoVHData(
                countryCodeISO = in2.countryCodeIso.orEmpty(),
                countryName = in2.countryName.orEmpty(),
                flagRes = in2.countryFlagId,
                currencyName = in2.currencyInfo?.name.orEmpty(),
                country = in2
            )
        }
        // Removes every url whose link flag is true from each additional-information entry,
        // leaving all other fields as they were; null fuel info stays null.
        16 -> {
            val it = it as SimpleCountryInfo
            it.copy(fuelInfo = it.fuelInfo?.copy(additionalInformation = it.fuelInfo.additionalInformation.map { it.copy(urls = it.urls.filterNot { it.isAdacLink == true }) }))
        }
        15 -> Optional(it as String)
        14 -> PoiManagerImpl.toPerimeterPoiList(it as PoiResponse)
        13 -> PoiManagerImpl.toSinglePoi(it as PoiResponse)
        12 -> PoiManagerImpl.toPoiList(it as PoiResponse)
        11 -> PoiManagerImpl.toSinglePoiList(it as PoiResponse)
        // Maps window insets to the top value of getInsets(7) as an Int.
        10 -> ViewTreeInsets.from(null, it as WindowInsets).impl.getInsets(7).top
        // Encodes the token to a string and returns its UTF-8 bytes.
        9 -> SessionEncoder.ENCODER.encode(it as SecurityToken).toByteArray(Charsets.UTF_8)
        else -> (it as ApilResponse<*>).data as CouchbaseSessionEndpoint.SessionId?
    }

    /**
     * Returns null, after logging, unless id, name, a center and a known category for the first
     * place type are all present.
     */
    private fun GeocodingService.MapBoxFeature.turn(): Feature? {
        val type = placeType?.firstOrNull()?.let { FeatureType.toCategory(it) }
        // Swaps the two center entries, so array element 1 is passed first and element 0 second.
        val center = mapBoxCenter?.let { LatLon(it[1], it[0]) }
        // A box is built only from exactly four values, reordered so input [a, b, c, d] becomes
        // BoundingBox(d, a, b, c).
        val bbox = mapBbox
            ?.takeIf { it.count() == 4 }
            ?.let { listOf(it[3], it[0], it[1], it[2]) }
            ?.takeIf { it.count() == 4 }
            ?.let { BoundingBox(it[0], it[1], it[2], it[3]) }
        // Uppercases the text and compares it with enum names, so "rooftop" matches ROOFTOP;
        // unknown text yields null instead of throwing as valueOf would.
        val parsedAccuracy = accuracy?.uppercase(Locale.ROOT)?.let { upper ->
            Accuracy.values().firstOrNull { it.name.contentEquals(upper) }
        }
        return if (id == null || type == null || name == null || center == null) {
            Logs.log(this, "Parsing feature failed: $this")
            null
        } else {
            // Takes the country code from properties first, otherwise from the first address entry
            // whose id starts with "country.".
            val countryCode = properties?.countryCode
                ?: addressInfoList?.firstOrNull { it.id?.startsWith("country.") == true }?.countryCode
            val iso = countryCode?.uppercase(Locale.ROOT)
            // Without a country code the feature carries no postal address at all.
            val address = if (iso == null) {
                null
            } else {
                // Keys address context by category; entries lacking text or id, or with an unknown
                // category, are skipped, and toMap keeps the last entry when two share a category.
                val addressInfo = addressInfoList?.mapNotNull { info ->
                    (info.text to info.id)
                        .let { (text, id) ->
                            if (text == null || id == null) {
                                null
                            } else {
                                FeatureType.toCategory(id)?.let {
                                    AddressContext(it, text, info.countryCode)
                                }
                            }
                        }
                        ?.let { it.type to it }
                }?.toMap() ?: emptyMap()
                // An ADDRESS feature uses matchingName, then name, as its street; a POI prefers
                // its property address; every type can fall back to the ADDRESS entry of the
                // context.
                PostalAddress(
                    street = if (type == FeatureType.ADDRESS) {
                        matchingName ?: name
                    } else {
                        (if (type == FeatureType.POI) properties?.address else null)
                            ?: addressInfo[FeatureType.ADDRESS]?.name
                    },
                    houseNumber = if (type == FeatureType.ADDRESS) this.address else null,
                    formattedAddress = null,
                    isoCountryCode = iso,
                    isoStateCode = addressInfo[FeatureType.REGION]?.isoCode,
                    addressInfo = addressInfo
                ).let {
                    val street = it.street
                    val houseNumber = it.houseNumber
                    val parts = listOf(street, houseNumber)
                    // Uses the country format only when both parts are known, else the first known part.
                    val formatted = if (parts.all { part -> part != null }) {
                        val streetName = street!!
                        val number = houseNumber!!
                        val template = PostalAddressFormatter.findFormat(it.isoCountryCode, it.isoStateCode)?.template
                            ?: "{streetName} {houseNumber}"
                        PostalAddressFormatter.PLACEHOLDER_REGEX.replace(template) { match ->
                            when (match.value) {
                                "{streetName}" -> streetName
                                "{houseNumber}" -> number
                                else -> match.value
                            }
                        }.replace(", ", "\n")
                    } else {
                        // With one known part that part is used; with neither the formatted
                        // address is an empty string.
                        parts.firstOrNull { part -> part != null } ?: ""
                    }
                    it.copy(formattedAddress = formatted)
                }
            }
            Feature(id, type, center, name, matchingName, placeName, matchingPlaceName, address, properties?.category, iso, parsedAccuracy, bbox, properties?.imxId, properties?.deliveryChannelIds, properties?.productLineIds, properties?.clazz, properties?.subclass, properties?.isStandalone)
        }
    }

    override fun dispatch(result: DeferredResult) {}
}
