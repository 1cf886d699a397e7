/*
 * Turns one JSON object into a BreakdownLocation and back, using the same German keys as the Json
 * annotations on the data class. Reading matches each key against a fixed options table and hands
 * the value to one of four shared adapters for Double, Int, String or Boolean. Keys that are
 * missing leave their field null, and keys that are not known are skipped. Writing always emits
 * all twenty-three keys in a fixed order and passes null fields to the same adapters. The options
 * table, the branches in fromJson and the constructor argument order must all stay aligned.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class BreakdownLocationJsonAdapter(moshi: Moshi) : JsonAdapter<BreakdownLocation>() {
    /**
     * The position of each name in this list is the index that selectName returns, and fromJson
     * maps each index to a field. Inserting or reordering a name here without renumbering the when
     * branches would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Laengengrad", "Breitengrad", "Hoehe", "GenauigkeitInMeter",
        "FixTime", "Zusatzinfo", "Strasse", "Hausnummer", "Postleitzahl",
        "Ort", "Land", "GeoCodingStatus", "GeoCodeProvider",
        "StandortFormatiert", "Landkreiskuerzel", "PandaOrt", "GemeindeFormatiert",
        "Region", "Erweiterungsfeld", "ortstyp", "StandortTyp",
        "IstAutobahn", "IstStationszeichen"
    )
    /**
     * Each boxed type has one adapter, and every field of that type shares it, so a single Int
     * adapter reads altitude, accuracy and geocoding status alike.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "longitude")
    /**
     * This adapter reads through the reader's integer parsing, so a value that is not a whole
     * number within Int range, such as a Hoehe of 12.5, fails instead of being rounded.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "altitude")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fixTime")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMotorway")

    override fun toString(): String = "GeneratedJsonAdapter(BreakdownLocation)"

    /**
     * Every field starts as null and is set only when its key shows up. If the same key appears
     * twice, the later value wins, because each match simply overwrites the local variable.
     */
    override fun fromJson(reader: JsonReader): BreakdownLocation {
        reader.beginObject()
        var longitude: Double? = null
        var latitude: Double? = null
        var altitude: Int? = null
        var accuracyMeters: Int? = null
        var fixTime: String? = null
        var extraInfo: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        var geocodingStatus: Int? = null
        var geocodeProvider: String? = null
        var formattedLocation: String? = null
        var countyCode: String? = null
        var pandaPlace: String? = null
        var formattedMunicipality: String? = null
        var region: String? = null
        var extensionField: String? = null
        var locationType: String? = null
        var locationTypeLegacy: String? = null
        var mIstAutobahn: Boolean? = null
        var mIstStationszeichen: Boolean? = null
        // Keys may come in any order. Trace for {"Laengengrad": 8.4, "Foo": 1}: selectName returns
        // 0, so longitude becomes 8.4. It then returns -1 for Foo, and that pair is dropped, so
        // every other field stays null.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> longitude = this.doubleAdapter.fromJson(reader)
                1 -> latitude = this.doubleAdapter.fromJson(reader)
                2 -> altitude = this.integerAdapter.fromJson(reader)
                3 -> accuracyMeters = this.integerAdapter.fromJson(reader)
                4 -> fixTime = this.stringAdapter.fromJson(reader)
                5 -> extraInfo = this.stringAdapter.fromJson(reader)
                6 -> street = this.stringAdapter.fromJson(reader)
                7 -> houseNumber = this.stringAdapter.fromJson(reader)
                8 -> zipCode = this.stringAdapter.fromJson(reader)
                9 -> city = this.stringAdapter.fromJson(reader)
                10 -> country = this.stringAdapter.fromJson(reader)
                11 -> geocodingStatus = this.integerAdapter.fromJson(reader)
                12 -> geocodeProvider = this.stringAdapter.fromJson(reader)
                13 -> formattedLocation = this.stringAdapter.fromJson(reader)
                14 -> countyCode = this.stringAdapter.fromJson(reader)
                15 -> pandaPlace = this.stringAdapter.fromJson(reader)
                16 -> formattedMunicipality = this.stringAdapter.fromJson(reader)
                17 -> region = this.stringAdapter.fromJson(reader)
                18 -> extensionField = this.stringAdapter.fromJson(reader)
                19 -> locationType = this.stringAdapter.fromJson(reader)
                20 -> locationTypeLegacy = this.stringAdapter.fromJson(reader)
                21 -> mIstAutobahn = this.booleanAdapter.fromJson(reader)
                22 -> mIstStationszeichen = this.booleanAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key has not been consumed by selectName, so both its name and its
                    // value must be skipped before the loop can move on to the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object, so a later value in the same stream can be read after this one.
        reader.endObject()
        // The arguments are positional and must follow the order of the data class constructor.
        // Swapping two fields of the same type here would still compile but would silently mix up
        // their values.
        return BreakdownLocation(longitude, latitude, altitude, accuracyMeters, fixTime,
            extraInfo, street, houseNumber, zipCode, city, country, geocodingStatus,
            geocodeProvider, formattedLocation, countyCode,
            pandaPlace, formattedMunicipality, region, extensionField, locationType,
            locationTypeLegacy, mIstAutobahn, mIstStationszeichen)
    }

    override fun toJson(writer: JsonWriter, value: BreakdownLocation?) {
        // A null location itself cannot be written by this adapter, only null fields inside one,
        // so callers that may pass null need the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options table, and each field's null is
        // left for the type adapter to write.
        writer.beginObject()
        writer.name("Laengengrad")
        this.doubleAdapter.toJson(writer, value.longitude)
        writer.name("Breitengrad")
        this.doubleAdapter.toJson(writer, value.latitude)
        writer.name("Hoehe")
        this.integerAdapter.toJson(writer, value.altitude)
        writer.name("GenauigkeitInMeter")
        this.integerAdapter.toJson(writer, value.accuracyMeters)
        writer.name("FixTime")
        this.stringAdapter.toJson(writer, value.fixTime)
        writer.name("Zusatzinfo")
        this.stringAdapter.toJson(writer, value.extraInfo)
        writer.name("Strasse")
        this.stringAdapter.toJson(writer, value.street)
        writer.name("Hausnummer")
        this.stringAdapter.toJson(writer, value.houseNumber)
        writer.name("Postleitzahl")
        this.stringAdapter.toJson(writer, value.zipCode)
        writer.name("Ort")
        this.stringAdapter.toJson(writer, value.city)
        writer.name("Land")
        this.stringAdapter.toJson(writer, value.country)
        writer.name("GeoCodingStatus")
        this.integerAdapter.toJson(writer, value.geocodingStatus)
        writer.name("GeoCodeProvider")
        this.stringAdapter.toJson(writer, value.geocodeProvider)
        writer.name("StandortFormatiert")
        this.stringAdapter.toJson(writer, value.formattedLocation)
        writer.name("Landkreiskuerzel")
        this.stringAdapter.toJson(writer, value.countyCode)
        writer.name("PandaOrt")
        this.stringAdapter.toJson(writer, value.pandaPlace)
        writer.name("GemeindeFormatiert")
        this.stringAdapter.toJson(writer, value.formattedMunicipality)
        writer.name("Region")
        this.stringAdapter.toJson(writer, value.region)
        writer.name("Erweiterungsfeld")
        this.stringAdapter.toJson(writer, value.extensionField)
        writer.name("ortstyp")
        this.stringAdapter.toJson(writer, value.locationType)
        writer.name("StandortTyp")
        this.stringAdapter.toJson(writer, value.locationTypeLegacy)
        writer.name("IstAutobahn")
        this.booleanAdapter.toJson(writer, value.isMotorway)
        writer.name("IstStationszeichen")
        this.booleanAdapter.toJson(writer, value.isStationSign)
        writer.endObject()
    }
}
