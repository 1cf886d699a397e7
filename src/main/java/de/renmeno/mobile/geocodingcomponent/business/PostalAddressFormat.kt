/*
 * Turns a PostalAddress into country-specific address lines. A table keyed by ISO country code,
 * plus one Quebec key, supplies a street template and an ordered list of line templates, with
 * built-in fallbacks when no entry matches. formatAsLines fills the street template with street
 * name and house number, splits the result on commas into separate lines, then replaces the
 * {placeholder} tokens in each line template with address fields. format joins those lines with a
 * caller-chosen separator, and the two formatStreet variants reuse the same street templates to
 * build only the street part.
 */
package de.renmeno.mobile.geocodingcomponent.business

object PostalAddressFormat {

    /**
     * Fallback line layout for countries without a table entry; FR and PT store this same array
     * instance as their line templates.
     */
    private val defaultAddressFormat = arrayOf("{street}", "{postalCode} {city}", "{country}")

    /**
     * Joins the lines from formatAsLines, with useHouseNumber left at true; a {street} entry that
     * already holds newlines from the comma split keeps them whatever lineSeparator is.
     */
    fun format(address: PostalAddress, keepEmpty: Boolean, lineSeparator: String) =
            formatAsLines(address, keepEmpty).joinToString(lineSeparator)

    /**
     * keepEmpty controls both whether blank template lines are dropped and whether empty comma
     * parts of the street are dropped; with useHouseNumber false or a null house number, the raw
     * street goes into {street} without the street template.
     */
    fun formatAsLines(address: PostalAddress, keepEmpty: Boolean = true, useHouseNumber: Boolean = true): List<String> {
        val format = getPostalFormat(address.isoCountryCode, address.isoStateCode)
        val addressFormat = format?.addressFormat ?: defaultAddressFormat
        val streetFormat = format?.streetFormat ?: "{streetName} {houseNumber}"
        val street = address.street ?: ""
        val houseNumber = address.houseNumber
        // With FR's "{houseNumber}, {streetName}", house number "12" and a null street give "12,
        // "; the comma split then yields "12" and "", the empty part survives only when keepEmpty
        // is true, and the trailing newline it leaves is removed by the per-line trim below.
        val streetText =  if (useHouseNumber && houseNumber != null) {
            internalFormatStreet(streetFormat, street, houseNumber)
        } else {
            street
        }

        // filter for and prepare multiline street text
        val prettyStreet = streetText.split(",").map { it.trim() }.filter{ keepEmpty || it.isNotEmpty() }.joinToString("\n")

        // Each template line becomes one list entry, but the {street} value may hold several
        // newline-separated parts. Only whitespace is trimmed, so a missing city in US "{city},
        // {stateCode} {postalCode}" leaves ", VA 22201", while with all fields present the line
        // reads "Arlington, VA 22201".
        return addressFormat.mapNotNull { entry ->
            if (entry.isEmpty()) {
                // Literal blank template lines, such as the spacer lines of DE and IT, are kept
                // only when keepEmpty is true.
                if (keepEmpty) entry else null
            } else {
                // state and stateCode fall back to each other, so either a region name or an ISO
                // state code can fill them; unknown placeholders render as "?", and a line whose
                // values are all empty trims to "" and is dropped unless keepEmpty is set.
                placeholderRegex.replace(entry) { match ->
                    when (match.groupValues[1]) {
                        "street"      -> prettyStreet
                        "city"        -> address.place?.name ?: ""
                        "postalCode"  -> address.postcode?.name ?: ""
                        "state"       -> address.region?.name ?: address.isoStateCode ?: ""
                        "stateCode"   -> address.isoStateCode ?: address.region?.name ?: ""
                        "country"     -> address.country?.name ?: ""
                        "countryCode" -> address.isoCountryCode
                        else          -> "?"
                    }
                }.trim().takeIf { it.isNotEmpty() || keepEmpty }

            }
        }
    }

    /**
     * Unlike formatAsLines, this turns each ", " into a line break without trimming or dropping
     * empty parts, so RU's template with street "X" and number "5" gives "ul. X\nd. 5".
     */
    fun formatStreet(streetName: String, houseNumber: String, isoCountryCode: String, isoStateCode: String?) : String {
        val format = getPostalFormat(isoCountryCode, isoStateCode)
        val streetFormat = format?.streetFormat ?: "{streetName} {houseNumber}"
        return internalFormatStreet(streetFormat, streetName, houseNumber).replace(", ", "\n")
    }

    /**
     * Only Quebec has a state-specific key, and any other state code is ignored in favour of the
     * country entry; a null or unlisted country code returns null, which callers replace with the
     * default templates.
     */
    fun getPostalFormat(isoCountryCode: String?, isoStateCode: String?): PostalFormat? {
        // state specific formats
        val code =
            if (isoCountryCode == "CA" && isoStateCode == "QC")
                "CA-QC"
            else
                isoCountryCode
        return formatsByCountry[code]
    }

    private val placeholderRegex = Regex("\\{([^}]+)\\}")

    /**
     * Built once when the object initializes; placeholderRegex and defaultAddressFormat are
     * declared above it, so property initialization order sets them before initFormats reads them.
     */
    private val formatsByCountry = initFormats()

    private fun initFormats(): Map<String, PostalFormat> {
        val formats = HashMap<String, PostalFormat>()
        formats["AU"] = PostalFormat("{houseNumber} {streetName}", arrayOf(
                "{street}",
                "{city}, {state} {postalCode}", // eg. Sydney, NSW 2000
                "{country}")) // eg. Australia
        formats["BD"] = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "{city}-{postalCode}",
                "District: {state}",
                "{country}"))
        formats["BG"] = PostalFormat(null, arrayOf(
                "{country}",
                "{state}",
                "{postalCode} {city}",
                "{street}"))
        formats["BR"] = PostalFormat("{streetName}, {houseNumber}", arrayOf(
                "{street}",
                "{postalCode} {city} {state}",
                "{country}"))
        formats.getOrPut("BR") { PostalFormat("{streetName}, {houseNumber}", arrayOf(
                "{street}",
                "{postalCode}, p/a {city}",
                "{state}",
                "{country}")) }
        formats["CA"] = PostalFormat("{houseNumber} {streetName}", arrayOf(
                "{street}",
                "{city}, {state} {postalCode}",
                "{country}"))
        formats["CA-QC"] = PostalFormat("{houseNumber}, {streetName}", arrayOf( // state specific format: Quebec
                "{street}",
                "{city} ({state})",
                "{postalCode}",
                "{country}"))
        formats["CN"] = PostalFormat(null, arrayOf(
                "{country}",
                "{state} {city}",
                "{street}"))
        formats["CZ"] = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}"))
        formats["DE"] = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "",
                "{postalCode} {city}",
                "{country}"))
        formats["DK"] = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "{countryCode} {postalCode} {city}",
                "{country}"))
        formats["FR"] = PostalFormat("{houseNumber}, {streetName}", defaultAddressFormat)
        formats["HU"] = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{postalCode} {city}",
                "{street}",
                "{state}",
                "{country}"))
        formats["IN"] = PostalFormat("{houseNumber}, {streetName}", arrayOf(
                "{street}",
                "{city} - {postalCode}",
                "{state}",
                "{country}"))
        formats["IT"] = PostalFormat(null, arrayOf(
                "{street}",
                "",
                "{countryCode} {postalCode} {city} {state}",
                "{country}"))
        formats["JP"] = PostalFormat(null, arrayOf(
                "{country}",
                "{postalCode} {state} {city}",
                "{street}"))
        formats["MY"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state} {country}"))
        formats["NL"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode}  {city}",
                "{country}"))
        formats["NO"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode}  {city}", // two spaces
                "{country}"))
        formats["PL"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}"))
        formats["PT"] = PostalFormat("{streetName}, {houseNumber}", defaultAddressFormat)
        formats["RO"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}"))
        formats["RU"] = PostalFormat("ul. {streetName}, d. {houseNumber}", arrayOf(
                "{country}",
                "{postalCode}",
                "{state} {city}",
                "{street}"))
        formats["TR"] = PostalFormat(null, arrayOf(
                "{street}",
                "{postalCode}, {city}",
                "{country}"))
        formats["UA"] = PostalFormat("vul. {streetName}, bud. {houseNumber}", arrayOf(
                "{street}",
                "m. {city}",
                "{state}",
                "{postalCode}",
                "{country}"))
        formats["US"] = PostalFormat("{houseNumber} {streetName}", arrayOf(
                "{street}",
                "{city}, {stateCode} {postalCode}", // eg. Arlington, VA 22201
                "{country}")) // eg. US

        // formats shared by several countries

        // Ireland and Great Britain
        val irelandAndBritainFormat = PostalFormat("{houseNumber} {streetName}", arrayOf(
                "{street}",
                "{city}",
                "{postalCode}",
                "{country}"))
        // One PostalFormat instance is stored under both keys, and the south Slavic, Korean and
        // Latin American groups below are shared in the same way.
        formats["IE"] = irelandAndBritainFormat
        formats["GB"] = irelandAndBritainFormat

        // eg, Croatia, Serbia, Slovenia
        val southSlavicFormat = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}"))
        formats["HR"] = southSlavicFormat
        formats["RS"] = southSlavicFormat
        formats["SI"] = southSlavicFormat

        // east asia: south korea, north korea
        val koreanFormat = PostalFormat(null, arrayOf(
                "{country}",
                "{postalCode}",
                "{state} {city} {street}"))
        formats["KR"] = koreanFormat
        formats["KP"] = koreanFormat

        // latin american countries
        val latinAmericanFormat = PostalFormat("{streetName} {houseNumber}", arrayOf(
                "{street}",
                "{postalCode} {city}",
                "{state}",
                "{country}"))
        formats["AR"] = latinAmericanFormat
        formats["BO"] = latinAmericanFormat
        formats["CL"] = latinAmericanFormat
        formats["CO"] = latinAmericanFormat
        formats["EC"] = latinAmericanFormat
        formats["GY"] = latinAmericanFormat
        formats["PY"] = latinAmericanFormat
        formats["PE"] = latinAmericanFormat
        formats["UY"] = latinAmericanFormat
        formats["VE"] = latinAmericanFormat
        return formats
    }

    /**
     * Fills a street template by placeholder name; any placeholder other than streetName and
     * houseNumber becomes "?", and a template without placeholders is returned unchanged.
     */
    private fun internalFormatStreet(template: String, streetName: String, houseNumber: String) =
            placeholderRegex.replace(template) { match ->
                when (match.groupValues[1]) {
                    "streetName"  -> streetName
                    "houseNumber" -> houseNumber
                    else          -> "?"
                }
            }

    /**
     * If only one of street and house number is set, it becomes the formatted street; with
     * neither, that is "". Street and house number stay as they are for formatAsLines.
     */
    fun formatStreet(postalAddress: PostalAddress): PostalAddress {
        val street = postalAddress.street
        val houseNumber = postalAddress.houseNumber
        // The country street template, with its separators and prefixes such as "ul. ", is applied
        // only when both parts are present; the result is set as formattedStreet on a copy that is
        // returned.
        val formattedStreet = if (street != null && houseNumber != null) {
            formatStreet(street, houseNumber, postalAddress.isoCountryCode, postalAddress.isoStateCode)
        } else {
            // Street is listed first, so the house number is used only when street is null.
            listOf(street, houseNumber).firstOrNull { s -> s != null } ?: ""
        }
        return postalAddress.copy(formattedStreet = formattedStreet)
    }

}
