/*
 * Maps a VehicleService.Model to and from a flat JSON object with German keys, such as Marke for
 * manufacturer and Laenge for length. Every property is optional here: a missing key or a JSON
 * null simply leaves the matching local null, and the constructor receives it unchanged. fromJson
 * gathers the values into locals in any order and builds the model after endObject. toJson writes
 * all 21 keys in the fixed order of options, whatever their values.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [VehicleService.Model]
 */
class VehicleService_ModelJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.Model>() {
    /**
     * The position of each name is the number its when branch tests for, from Id at 0 to Info at
     * 20; the four int keys Laenge, Breite, Hoehe and Gesamtgewicht sit at 10 to 13. Adding or
     * reordering names means renumbering those branches and the writes in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Baureihe", "Bauweise",
        "Name", "ModellLabel", "Zusatzinfo", "Marke", "Typ", "VerfuegbarAb", "VerfuegbarBis",
        "Laenge", "Breite", "Hoehe", "Gesamtgewicht", "Garantie", "GarantieAnmerkung",
        "GarantieInformation", "Getriebe", "Kraftstoff", "Bildname", "Info")

    /**
     * This one adapter instance serves every string property, not only id, despite the label
     * passed with the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, matching the nullable Int? locals
     * used for the four dimension and weight values. The one instance serves all four.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "length")

    /**
     * No property is checked for presence, so an empty object {} yields a model in which all 21
     * properties are null.
     */
    override fun fromJson(reader: JsonReader): VehicleService.Model? {
        reader.beginObject()
        var id: String? = null
        var series: String? = null
        var construction: String? = null
        var name: String? = null
        var modelLabel: String? = null
        var additionalInfo: String? = null
        var manufacturer: String? = null
        var type: String? = null
        var availableFrom: String? = null
        var availableUntil: String? = null
        var length: Int? = null
        var width: Int? = null
        var height: Int? = null
        var totalWeight: Int? = null
        var warranty: String? = null
        var warrantyNote: String? = null
        var warrantyInfo: String? = null
        var transmission: String? = null
        var fuel: String? = null
        var img: String? = null
        var info: String? = null
        // Each value is assigned as it is read; if a key is repeated, the later value replaces the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key's name and value are both skipped, so extra fields from
                    // the server are ignored instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> series = stringAdapter.fromJson(reader)
                2 -> construction = stringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                4 -> modelLabel = stringAdapter.fromJson(reader)
                5 -> additionalInfo = stringAdapter.fromJson(reader)
                6 -> manufacturer = stringAdapter.fromJson(reader)
                7 -> type = stringAdapter.fromJson(reader)
                8 -> availableFrom = stringAdapter.fromJson(reader)
                9 -> availableUntil = stringAdapter.fromJson(reader)
                // Laenge, Breite, Hoehe and Gesamtgewicht go through intAdapter, so they must be
                // JSON numbers that fit in an Int, while every other key is read as a string.
                10 -> length = intAdapter.fromJson(reader)
                11 -> width = intAdapter.fromJson(reader)
                12 -> height = intAdapter.fromJson(reader)
                13 -> totalWeight = intAdapter.fromJson(reader)
                14 -> warranty = stringAdapter.fromJson(reader)
                15 -> warrantyNote = stringAdapter.fromJson(reader)
                16 -> warrantyInfo = stringAdapter.fromJson(reader)
                17 -> transmission = stringAdapter.fromJson(reader)
                18 -> fuel = stringAdapter.fromJson(reader)
                19 -> img = stringAdapter.fromJson(reader)
                20 -> info = stringAdapter.fromJson(reader)
            }
        }
        // The closing brace must be consumed before returning, so the caller's reader is left just
        // after this object, for example inside a list of models.
        reader.endObject()
        return VehicleService.Model(
            id = id,
            series = series,
            construction = construction,
            name = name,
            modelLabel = modelLabel,
            additionalInfo = additionalInfo,
            manufacturer = manufacturer,
            type = type,
            availableFrom = availableFrom,
            availableUntil = availableUntil,
            length = length,
            width = width,
            height = height,
            totalWeight = totalWeight,
            warranty = warranty,
            warrantyNote = warrantyNote,
            warrantyInfo = warrantyInfo,
            transmission = transmission,
            fuel = fuel,
            img = img,
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleService.Model?) {
        // A null value is rejected here, so a caller that must write null has to wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names and their order mirror options, so a round trip through fromJson gets
        // every property back under the same key.
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("Baureihe")
        stringAdapter.toJson(writer, value_.series)
        writer.name("Bauweise")
        stringAdapter.toJson(writer, value_.construction)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ModellLabel")
        stringAdapter.toJson(writer, value_.modelLabel)
        writer.name("Zusatzinfo")
        stringAdapter.toJson(writer, value_.additionalInfo)
        writer.name("Marke")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("Typ")
        stringAdapter.toJson(writer, value_.type)
        writer.name("VerfuegbarAb")
        stringAdapter.toJson(writer, value_.availableFrom)
        writer.name("VerfuegbarBis")
        stringAdapter.toJson(writer, value_.availableUntil)
        writer.name("Laenge")
        intAdapter.toJson(writer, value_.length)
        writer.name("Breite")
        intAdapter.toJson(writer, value_.width)
        writer.name("Hoehe")
        intAdapter.toJson(writer, value_.height)
        writer.name("Gesamtgewicht")
        intAdapter.toJson(writer, value_.totalWeight)
        writer.name("Garantie")
        stringAdapter.toJson(writer, value_.warranty)
        writer.name("GarantieAnmerkung")
        stringAdapter.toJson(writer, value_.warrantyNote)
        writer.name("GarantieInformation")
        stringAdapter.toJson(writer, value_.warrantyInfo)
        writer.name("Getriebe")
        stringAdapter.toJson(writer, value_.transmission)
        writer.name("Kraftstoff")
        stringAdapter.toJson(writer, value_.fuel)
        writer.name("Bildname")
        stringAdapter.toJson(writer, value_.img)
        writer.name("Info")
        stringAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleService.Model)"
    }
}
