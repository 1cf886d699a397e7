/*
 * Converts between JSON objects with German-named keys and Location values for Moshi. The
 * constructor fetches one delegate adapter per value type from the Moshi instance. fromJson
 * matches each key against the options table by index, hands the value to the matching delegate
 * and builds a Location from whatever was collected. toJson writes the same keys back in the same
 * fixed order. The position of each key in options must stay in step with the numbered branches of
 * fromJson.
 */
package de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [Location].
 *
 * It contains a [JsonAdapter] for each property type of [Location].
 */
@Suppress("ClassName", "UNNECESSARY_SAFE_CALL", "unused")
public class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    /**
     * Position in this list is the value selectName returns, so inserting or reordering a key
     * shifts every later branch in fromJson. For example "Idx" is index 8 and is read by
     * longAdapter. Keys must match exactly as written, so a lowercase "idx" falls into the
     * unknown-name branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Alias",
            "Erweiterungsfeld", "Erweiterungstext1", "Erweiterungstext2", "Erweiterungstext3",
            "Gemeinde", "GemeindeFormatiert", "Gemeindeschluessel", "Idx", "IstAutobahn",
            "IstStationszeichen", "IstWahrscheinlichsterTreffer", "Koordinate", "Laenderkuerzel",
            "Landkreiskuerzel", "Landkreisname", "ObjektName", "PandaOrt", "Region",
            "StandortFormatiert", "Wahrscheinlichkeit", "Entfernung", "Hausnummer", "PLZ",
            "Postleitzahl", "Strasse", "Typ", "Subtyp", "GeocodeStatus", "StandortTyp",
            "Sprache", "IstGefaehrlich")

    /**
     * A single String adapter serves every text key; the trailing name only accompanies Moshi's
     * lookup and does not restrict which keys use this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "alias")

    /**
     * The boxed Long class is requested so a decoded value can be null, matching the nullable idx
     * variable.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "idx")

    /**
     * Shared by all four boolean keys; the boxed class keeps null possible for each of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isMotorway")

    /**
     * Coordinates is a nested object, so the adapter Moshi resolves for it consumes the whole
     * Koordinate value.
     */
    private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi.adapter(Coordinates::class.java,
            emptySet(), "coordinates")

    /**
     * Boxed Double, so a missing or null probability stays null instead of becoming 0.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "probability")

    /**
     * Boxed Int for distance; Moshi's int adapter throws on a number with a fraction or one
     * outside the Int range, such as 3.5, rather than rounding it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "distance")

    /**
     * Text shown when the adapter itself is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Location)"

    /**
     * No property is required: each starts as null and stays null when its key is absent, so even
     * an empty object {} yields a Location whose values are all null.
     */
    override fun fromJson(reader: JsonReader): Location {
        var alias: String? = null
        var extensionField: String? = null
        var extensionText1: String? = null
        var extensionText2: String? = null
        var extensionText3: String? = null
        var municipality: String? = null
        var municipalityFormatted: String? = null
        var municipalityKey: String? = null
        var idx: Long? = null
        var isMotorway: Boolean? = null
        var isStation: Boolean? = null
        var isMostProbableResult: Boolean? = null
        var coordinates: Coordinates? = null
        var countryCode: String? = null
        var countyCode: String? = null
        var countyName: String? = null
        var objectName: String? = null
        var pandaPlace: String? = null
        var region: String? = null
        var locationFormatted: String? = null
        var probability: Double? = null
        var distance: Int? = null
        var houseNumber: String? = null
        var zipCodeOld: String? = null
        var zipCode: String? = null
        var street: String? = null
        var type: String? = null
        var subType: String? = null
        var geocodeStatus: String? = null
        var locationType: String? = null
        var language: String? = null
        var dangerous: Boolean? = null
        // Fails if the next token is not the start of an object, for example when the value is an
        // array or a plain string.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed. A
            // key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                // An explicit JSON null yields null here, because Moshi's built-in adapters for
                // String and the boxed number and boolean types accept null.
                0 -> alias = stringAdapter.fromJson(reader)
                1 -> extensionField = stringAdapter.fromJson(reader)
                2 -> extensionText1 = stringAdapter.fromJson(reader)
                3 -> extensionText2 = stringAdapter.fromJson(reader)
                4 -> extensionText3 = stringAdapter.fromJson(reader)
                5 -> municipality = stringAdapter.fromJson(reader)
                6 -> municipalityFormatted = stringAdapter.fromJson(reader)
                7 -> municipalityKey = stringAdapter.fromJson(reader)
                8 -> idx = longAdapter.fromJson(reader)
                9 -> isMotorway = booleanAdapter.fromJson(reader)
                10 -> isStation = booleanAdapter.fromJson(reader)
                11 -> isMostProbableResult = booleanAdapter.fromJson(reader)
                12 -> coordinates = coordinatesAdapter.fromJson(reader)
                13 -> countryCode = stringAdapter.fromJson(reader)
                14 -> countyCode = stringAdapter.fromJson(reader)
                15 -> countyName = stringAdapter.fromJson(reader)
                16 -> objectName = stringAdapter.fromJson(reader)
                17 -> pandaPlace = stringAdapter.fromJson(reader)
                18 -> region = stringAdapter.fromJson(reader)
                19 -> locationFormatted = stringAdapter.fromJson(reader)
                20 -> probability = doubleAdapter.fromJson(reader)
                21 -> distance = intAdapter.fromJson(reader)
                22 -> houseNumber = stringAdapter.fromJson(reader)
                // PLZ and Postleitzahl are read into separate properties, and neither one falls
                // back to the other when it is missing.
                23 -> zipCodeOld = stringAdapter.fromJson(reader)
                24 -> zipCode = stringAdapter.fromJson(reader)
                25 -> street = stringAdapter.fromJson(reader)
                26 -> type = stringAdapter.fromJson(reader)
                27 -> subType = stringAdapter.fromJson(reader)
                28 -> geocodeStatus = stringAdapter.fromJson(reader)
                29 -> locationType = stringAdapter.fromJson(reader)
                30 -> language = stringAdapter.fromJson(reader)
                31 -> dangerous = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName consumes the unmatched key, and skipValue
                    // consumes the whole value after it, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the reader is left positioned after this object for
        // the caller.
        reader.endObject()
        // Each collected value, null included, is passed straight to the constructor with no
        // defaults and no validation.
        return Location(
                alias =alias,
                extensionField =extensionField,
                extensionText1 =extensionText1,
                extensionText2 =extensionText2,
                extensionText3 =extensionText3,
                municipality =municipality,
                municipalityFormatted =municipalityFormatted,
                municipalityKey =municipalityKey,
                idx =idx,
                isMotorway =isMotorway,
                isStation =isStation,
                isMostProbableResult =isMostProbableResult,
                coordinates =coordinates,
                countryCode =countryCode,
                countyCode =countyCode,
                countyName =countyName,
                objectName =objectName,
                pandaPlace =pandaPlace,
                region =region,
                locationFormatted =locationFormatted,
                probability =probability,
                distance =distance,
                houseNumber =houseNumber,
                zipCodeOld =zipCodeOld,
                zipCode =zipCode,
                street =street,
                type =type,
                subType =subType,
                geocodeStatus =geocodeStatus,
                locationType =locationType,
                language =language,
                dangerous =dangerous
        )
    }

    /**
     * Writes all 32 keys in the order of options. Whether a null property appears as null or is
     * dropped follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Location?) {
        // The adapter never writes a null Location itself, so callers holding a possibly null
        // value must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("Erweiterungsfeld")
        stringAdapter.toJson(writer, value.extensionField)
        writer.name("Erweiterungstext1")
        stringAdapter.toJson(writer, value.extensionText1)
        writer.name("Erweiterungstext2")
        stringAdapter.toJson(writer, value.extensionText2)
        writer.name("Erweiterungstext3")
        stringAdapter.toJson(writer, value.extensionText3)
        writer.name("Gemeinde")
        stringAdapter.toJson(writer, value.municipality)
        writer.name("GemeindeFormatiert")
        stringAdapter.toJson(writer, value.municipalityFormatted)
        writer.name("Gemeindeschluessel")
        stringAdapter.toJson(writer, value.municipalityKey)
        writer.name("Idx")
        longAdapter.toJson(writer, value.idx)
        writer.name("IstAutobahn")
        booleanAdapter.toJson(writer, value.isMotorway)
        writer.name("IstStationszeichen")
        booleanAdapter.toJson(writer, value.isStation)
        writer.name("IstWahrscheinlichsterTreffer")
        booleanAdapter.toJson(writer, value.isMostProbableResult)
        writer.name("Koordinate")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("Laenderkuerzel")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("Landkreiskuerzel")
        stringAdapter.toJson(writer, value.countyCode)
        writer.name("Landkreisname")
        stringAdapter.toJson(writer, value.countyName)
        writer.name("ObjektName")
        stringAdapter.toJson(writer, value.objectName)
        writer.name("PandaOrt")
        stringAdapter.toJson(writer, value.pandaPlace)
        writer.name("Region")
        stringAdapter.toJson(writer, value.region)
        writer.name("StandortFormatiert")
        stringAdapter.toJson(writer, value.locationFormatted)
        writer.name("Wahrscheinlichkeit")
        doubleAdapter.toJson(writer, value.probability)
        writer.name("Entfernung")
        intAdapter.toJson(writer, value.distance)
        writer.name("Hausnummer")
        stringAdapter.toJson(writer, value.houseNumber)
        writer.name("PLZ")
        // Both zip keys are written, each from its own property, so a read followed by a write
        // keeps them distinct.
        stringAdapter.toJson(writer, value.zipCodeOld)
        writer.name("Postleitzahl")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("Strasse")
        stringAdapter.toJson(writer, value.street)
        writer.name("Typ")
        stringAdapter.toJson(writer, value.type)
        writer.name("Subtyp")
        stringAdapter.toJson(writer, value.subType)
        writer.name("GeocodeStatus")
        stringAdapter.toJson(writer, value.geocodeStatus)
        writer.name("StandortTyp")
        stringAdapter.toJson(writer, value.locationType)
        writer.name("Sprache")
        stringAdapter.toJson(writer, value.language)
        writer.name("IstGefaehrlich")
        booleanAdapter.toJson(writer, value.dangerous)
        writer.endObject()
    }
}
