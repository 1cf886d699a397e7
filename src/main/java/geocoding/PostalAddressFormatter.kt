/*
 * Renders a postal address as text lines from per-country templates. formatAddress picks a
 * PostalFormat by ISO country code, with Quebec under its own key. When a house number exists, it
 * builds the street from the street template. It then fills each line template's braced
 * placeholders from the address, trims them, drops blank lines and joins the rest with the
 * caller's separator. Countries without an entry use the default line order and a
 * street-name-then-number street template, and any unknown placeholder throws.
 */
package geocoding

import de.renmeno.mobile.geocodingcomponent.business.PostalAddress

object PostalAddressFormatter {
    /**
     * Fallback line order for unlisted countries or formats, also set explicitly for FR and PT.
     */
    private val defaultAddressFormat = arrayOf("{street}", "{postalCode} {city}", "{country}")
    /**
     * Keys are ISO country codes plus the special CA-QC key; empty templates such as the one in DE
     * and IT are removed before filling, and the double spaces in NL and NO stay because only line
     * ends are trimmed.
     */
    private val formatsByCountry: HashMap<String?, PostalFormat> = hashMapOf<String?, PostalFormat>(
            "AU" to PostalFormat("{houseNumber} {streetName}", arrayOf("{street}", "{city}, {state} {postalCode}", "{country}")),
            "BD" to PostalFormat("{streetName} {houseNumber}", arrayOf("{street}", "{city}-{postalCode}", "District: {state}", "{country}")),
            "BG" to PostalFormat(null, arrayOf("{country}", "{state}", "{postalCode} {city}", "{street}")),
            "BR" to PostalFormat("{streetName}, {houseNumber}", arrayOf("{street}", "{postalCode} {city} {state}", "{country}")),
            "CA" to PostalFormat("{houseNumber} {streetName}", arrayOf("{street}", "{city}, {state} {postalCode}", "{country}")),
            "CA-QC" to PostalFormat("{houseNumber}, {streetName}", arrayOf("{street}", "{city} ({state})", "{postalCode}", "{country}")),
            "CN" to PostalFormat(null, arrayOf("{country}", "{state} {city}", "{street}")),
            "CZ" to PostalFormat("{streetName} {houseNumber}", arrayOf("{street}", "{postalCode} {city}", "{state}", "{country}")),
            "DE" to PostalFormat("{streetName} {houseNumber}", arrayOf("{street}", "", "{postalCode} {city}", "{country}")),
            "DK" to PostalFormat("{streetName} {houseNumber}", arrayOf("{street}", "{countryCode} {postalCode} {city}", "{country}")),
            "FR" to PostalFormat("{houseNumber}, {streetName}", defaultAddressFormat),
            "HU" to PostalFormat("{streetName} {houseNumber}", arrayOf("{postalCode} {city}", "{street}", "{state}", "{country}")),
            "IN" to PostalFormat("{houseNumber}, {streetName}", arrayOf("{street}", "{city} - {postalCode}", "{state}", "{country}")),
            "IT" to PostalFormat(null, arrayOf("{street}", "", "{countryCode} {postalCode} {city} {state}", "{country}")),
            "JP" to PostalFormat(null, arrayOf("{country}", "{postalCode} {state} {city}", "{street}")),
            "MY" to PostalFormat(null, arrayOf("{street}", "{postalCode} {city}", "{state} {country}")),
            "NL" to PostalFormat(null, arrayOf("{street}", "{postalCode}  {city}", "{country}")),
            "NO" to PostalFormat(null, arrayOf("{street}", "{postalCode}  {city}", "{country}")),
            "PL" to PostalFormat(null, arrayOf("{street}", "{postalCode} {city}", "{state}", "{country}")),
            "PT" to PostalFormat("{streetName}, {houseNumber}", defaultAddressFormat),
            "RO" to PostalFormat(null, arrayOf("{street}", "{postalCode} {city}", "{state}", "{country}")),
            "RU" to PostalFormat("ul. {streetName}, d. {houseNumber}", arrayOf("{country}", "{postalCode}", "{state} {city}", "{street}")),
            "TR" to PostalFormat(null, arrayOf("{street}", "{postalCode}, {city}", "{country}")),
            "UA" to PostalFormat("vul. {streetName}, bud. {houseNumber}", arrayOf("{street}", "m. {city}", "{state}", "{postalCode}", "{country}")),
            "US" to PostalFormat("{houseNumber} {streetName}", arrayOf("{street}", "{city}, {stateCode} {postalCode}", "{country}"))
    ).apply {
        // Countries that share a format are added after construction, with one PostalFormat
        // instance reused for the whole group.
        val ieGb = PostalFormat("{houseNumber} {streetName}", arrayOf("{street}", "{city}", "{postalCode}", "{country}"))
        put("IE", ieGb)
        put("GB", ieGb)

        // Templates given as a |-separated string become the same array an arrayOf literal would
        // give.
        val hrRsSi = PostalFormat("{streetName} {houseNumber}", "{street}|{postalCode} {city}|{state}|{country}".split("|").toTypedArray())
        put("HR", hrRsSi)
        put("RS", hrRsSi)
        put("SI", hrRsSi)

        val krKp = PostalFormat(null, "{country}|{postalCode}|{state} {city} {street}".split("|").toTypedArray())
        put("KR", krKp)
        put("KP", krKp)

        val latinAmerica = PostalFormat("{streetName} {houseNumber}", "{street}|{postalCode} {city}|{state}|{country}".split("|").toTypedArray())
        put("AR", latinAmerica)
        put("BO", latinAmerica)
        put("CL", latinAmerica)
        put("CO", latinAmerica)
        put("EC", latinAmerica)
        put("GY", latinAmerica)
        put("PY", latinAmerica)
        put("PE", latinAmerica)
        put("UY", latinAmerica)
        put("VE", latinAmerica)
    }
    /**
     * Captures the text inside braces, e.g. {postalCode} yields postalCode; nested braces are not
     * matched.
     */
    private val placeholderRegex = Regex("\\{([^}]+)\\}")

    fun formatAddress(address: PostalAddress, lineSeparator: String): String {
        val format = findFormat(address.isoCountryCode, address.isoStateCode)
        // A found format with a null street template still falls back to the default street
        // template, e.g. CN keeps its own line order with streetName then houseNumber.
        val addressFormat = format?.addressFormat ?: defaultAddressFormat
        val streetFormat = format?.streetFormat ?: "{streetName} {houseNumber}"
        // Without a house number the street is used as it is, so the street template only applies
        // when a number exists.
        var street = address.street ?: ""
        if (address.houseNumber != null) {
            street = placeholderRegex.replace(streetFormat) {
                // Only streetName and houseNumber are allowed here, e.g. US "{houseNumber}
                // {streetName}" with 1 and Main St gives "1 Main St".
                when (val value = it.groupValues[1]) {
                    "streetName" -> address.street ?: ""
                    "houseNumber" -> address.houseNumber as String
                    else -> throw Exception("Unknown street placeholder: $value")
                }
            }
        }
        // Commas split the street into separate trimmed parts joined by a newline rather than
        // lineSeparator, e.g. FR "12, Rue X" becomes "12" and "Rue X" on two lines.
        val streetFormatted = street.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
        // Empty templates are filtered before filling, and lines that are empty after filling and
        // trimming are filtered after, so a missing country name drops the {country} line
        // entirely.
        return addressFormat
                .filter { it.isNotEmpty() }
                .map { placeholderRegex.replace(it) {
                    // The state falls back to the ISO state code when the region has no name, and
                    // then to an empty string.
                    when (val value = it.groupValues[1]) {
                        "street" -> streetFormatted
                        "city" -> address.place?.name ?: ""
                        "postalCode" -> address.postcode?.name ?: ""
                        "countryCode" -> address.isoCountryCode ?: ""
                        "country" -> address.country?.name ?: ""
                        "stateCode" -> address.isoStateCode ?: ""
                        "state" -> address.region?.name ?: address.isoStateCode ?: ""
                        else -> throw Exception("Unknown placeholder: $value")
                    }
                }.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(lineSeparator)
    }

    // Quebec has its own format within Canada
    private fun findFormat(country: String?, state: String?): PostalFormat? {
        // Every other case looks up the country code itself; no entry is stored under a null key,
        // so a null country finds nothing and the defaults apply.
        val key = if (country == "CA" && state == "QC") "CA-QC" else country
        return formatsByCountry[key]
    }
}
