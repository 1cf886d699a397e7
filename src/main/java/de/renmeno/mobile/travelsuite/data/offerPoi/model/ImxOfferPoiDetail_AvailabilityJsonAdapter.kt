/*
 * Reads and writes ImxOfferPoiDetail.Availability, a date range tagged with a required
 * "_entityType" string. The two dates are optional and go through whatever LocalDate adapter the
 * Moshi instance supplies. Unknown keys are skipped, and toJson always writes the three keys in
 * the order of options.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import org.threeten.bp.LocalDate

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
internal class ImxOfferPoiDetail_AvailabilityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImxOfferPoiDetail.Availability>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_entityType", "fromDate",
      "toDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "entityType")

  /**
   * One adapter serves both dates; the "fromDate" key fills the property named fromPrice, so the
   * JSON name and the property name differ here.
   */
  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter<LocalDate?>(LocalDate::class.java, emptySet(), "fromPrice")

  override fun fromJson(reader: JsonReader): ImxOfferPoiDetail.Availability {
    var entityType: String? = null
    var fromPrice: LocalDate? = null
    var toDate: LocalDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "_entityType", reader)
        1 -> fromPrice = nullableLocalDateAdapter.fromJson(reader)
        2 -> toDate = nullableLocalDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent or null dates stay null: {"_entityType": "x"} yields fromPrice and toDate of null,
    // and only a missing or null entity type throws.
    return ImxOfferPoiDetail.Availability(
        entityType = entityType ?: throw Util.missingProperty("entityType", "_entityType", reader),
        fromPrice = fromPrice,
        toDate = toDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImxOfferPoiDetail.Availability?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("fromDate")
    nullableLocalDateAdapter.toJson(writer, value_.fromPrice)
    writer.name("toDate")
    nullableLocalDateAdapter.toJson(writer, value_.toDate)
    writer.endObject()
  }

  /**
   * The capacity 52 is 21 for "GeneratedJsonAdapter(", plus 30 for
   * "ImxOfferPoiDetail.Availability", plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ImxOfferPoiDetail.Availability").append(')') }
}
