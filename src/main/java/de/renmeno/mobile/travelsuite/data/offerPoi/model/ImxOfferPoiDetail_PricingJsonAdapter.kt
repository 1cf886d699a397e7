/*
 * Reads and writes ImxOfferPoiDetail.Pricing, a starting price and a free-of-charge flag. Both are
 * optional, so even an empty JSON object yields a Pricing with two nulls. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
internal class ImxOfferPoiDetail_PricingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImxOfferPoiDetail.Pricing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fromPrice", "freeOfCharge")

  /**
   * javaObjectType requests the boxed Float adapter, which accepts a JSON null; a JSON number such
   * as 12.5 is read as 12.5f, and values beyond float precision are rounded.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "fromPrice")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "freeOfCharge")

  override fun fromJson(reader: JsonReader): ImxOfferPoiDetail.Pricing {
    var fromPrice: Float? = null
    var freeOfCharge: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fromPrice = nullableFloatAdapter.fromJson(reader)
        1 -> freeOfCharge = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImxOfferPoiDetail.Pricing(
        fromPrice = fromPrice,
        freeOfCharge = freeOfCharge
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImxOfferPoiDetail.Pricing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromPrice")
    nullableFloatAdapter.toJson(writer, value_.fromPrice)
    writer.name("freeOfCharge")
    nullableBooleanAdapter.toJson(writer, value_.freeOfCharge)
    writer.endObject()
  }

  /**
   * The capacity 47 is 21 for "GeneratedJsonAdapter(", plus 25 for "ImxOfferPoiDetail.Pricing",
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ImxOfferPoiDetail.Pricing").append(')') }
}
