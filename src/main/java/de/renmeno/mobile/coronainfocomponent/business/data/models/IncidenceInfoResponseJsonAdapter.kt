/*
 * Converts between JSON objects and IncidenceInfoResponse values with Moshi, reading eleven known
 * keys into local variables and building the response once the object closes. Each key is found by
 * its position in the options list, and its value goes to a string, float or LocalDateTime
 * adapter, all taken from the Moshi instance at construction. Writing emits the same eleven keys
 * in a fixed order. On input a missing key leaves its field null and an unknown key is skipped, so
 * no key is required.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime
import java.util.Objects

class IncidenceInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncidenceInfoResponse>() {

    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order. A new key must be appended here and given a branch with the
     * matching index.
     */
    private val options: Options = Options.of(
        "siteOsmId",
        "landkreisOsmId",
        "siteName",
        "areaName",
        "landkreisName",
        "incidence7_daysPer100k",
        "incidence7_daysPer100kTrendPercent",
        "distanceToSiteKm",
        "lastUpdate",
        "colorCode",
        "classificationTitleDe",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "siteOsmId")

    /**
     * javaObjectType asks for the boxed Float type rather than the primitive one, so the three
     * float fields are handled as nullable objects.
     */
    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "incidence")

    private val dateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "lastUpdate")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): IncidenceInfoResponse {
        // Every field starts as null, so a key absent from the input reaches the constructor as
        // null, and a key that appears twice keeps its last value.
        var siteOsmId: String? = null
        var landkreisOsmId: String? = null
        var siteName: String? = null
        var areaName: String? = null
        var landkreisName: String? = null
        var incidence: Float? = null
        var trend: Float? = null
        var distanceToSiteKm: Float? = null
        var lastUpdate: LocalDateTime? = null
        var colorCode: String? = null
        var classificationTitleDe: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // When selectName finds no match it does not consume the name, so the name is
                    // skipped first and then its value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> siteOsmId = stringAdapter.fromJson(reader)
                1 -> landkreisOsmId = stringAdapter.fromJson(reader)
                2 -> siteName = stringAdapter.fromJson(reader)
                3 -> areaName = stringAdapter.fromJson(reader)
                4 -> landkreisName = stringAdapter.fromJson(reader)
                5 -> incidence = floatAdapter.fromJson(reader)
                6 -> trend = floatAdapter.fromJson(reader)
                7 -> distanceToSiteKm = floatAdapter.fromJson(reader)
                8 -> lastUpdate = dateTimeAdapter.fromJson(reader)
                9 -> colorCode = stringAdapter.fromJson(reader)
                10 -> classificationTitleDe = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return IncidenceInfoResponse(
            siteOsmId = siteOsmId,
            landkreisOsmId = landkreisOsmId,
            siteName = siteName,
            areaName = areaName,
            stateName = landkreisName,
            incidence = incidence,
            trend = trend,
            distanceToSiteKm = distanceToSiteKm,
            lastUpdate = lastUpdate,
            colorCode = colorCode,
            classificationTitleDe = classificationTitleDe
        )
    }

    override fun toJson(writer: JsonWriter, value: IncidenceInfoResponse?) {

        // This throws NullPointerException for a null value, so the value!! below cannot fail.
        Objects.requireNonNull<IncidenceInfoResponse?>(
            value, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("siteOsmId")
        stringAdapter.toJson(writer, value!!.siteOsmId)
        writer.name("landkreisOsmId")
        stringAdapter.toJson(writer, value.landkreisOsmId)
        writer.name("siteName")
        stringAdapter.toJson(writer, value.siteName)
        writer.name("areaName")
        stringAdapter.toJson(writer, value.areaName)
        writer.name("landkreisName")
        stringAdapter.toJson(writer, value.stateName)
        writer.name("incidence7_daysPer100k")
        floatAdapter.toJson(writer, value.incidence)
        writer.name("incidence7_daysPer100kTrendPercent")
        floatAdapter.toJson(writer, value.trend)
        writer.name("distanceToSiteKm")
        floatAdapter.toJson(writer, value.distanceToSiteKm)
        writer.name("lastUpdate")
        dateTimeAdapter.toJson(writer, value.lastUpdate)
        writer.name("colorCode")
        stringAdapter.toJson(writer, value.colorCode)
        writer.name("classificationTitleDe")
        stringAdapter.toJson(writer, value.classificationTitleDe)
        writer.endObject()
    }

    /**
     * This is the label shown when the adapter is printed, for example in logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(IncidenceInfoResponse)"
}
