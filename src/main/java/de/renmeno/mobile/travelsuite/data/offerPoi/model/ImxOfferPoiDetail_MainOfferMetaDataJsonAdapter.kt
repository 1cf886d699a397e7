/*
 * Converts ImxOfferPoiDetail.MainOfferMetaData to and from JSON: an offer's duration, provider,
 * location and several text maps of FAQ-style information. Only "_entityType" is required; the
 * other ten keys are optional and stay null when absent or null. Three optional strings share one
 * nullable String adapter, six maps share one nullable map adapter, and the duration type has its
 * own adapter from Moshi. fromJson accepts keys in any order and ignores unknown ones, while
 * toJson writes all eleven keys in the order of options.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
internal class ImxOfferPoiDetail_MainOfferMetaDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImxOfferPoiDetail.MainOfferMetaData>() {
  /**
   * Positions here drive the when branches in fromJson: "durationValues" at index 1 fills duration
   * and index 10 is "faqOtherInfo", so this list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_entityType", "durationValues",
      "durationType", "provider", "location", "faqParticipants", "faqNotIncluded",
      "faqCustomerRequirements", "importantInfo", "parkingOptionsComment", "faqOtherInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "entityType")

  /**
   * Shared by duration, provider and location, which are all plain optional strings in JSON.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "duration")

  /**
   * The spelling of an OfferDurationType in JSON is decided by the adapter Moshi returns for that
   * type, not here.
   */
  private val nullableOfferDurationTypeAdapter: JsonAdapter<OfferDurationType?> =
      moshi.adapter<OfferDurationType?>(OfferDurationType::class.java, emptySet(), "durationType")

  /**
   * Six keys, from "faqParticipants" to "faqOtherInfo", share this adapter, so each is read as a
   * JSON object whose values are strings.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "faqParticipants")

  override fun fromJson(reader: JsonReader): ImxOfferPoiDetail.MainOfferMetaData {
    var entityType: String? = null
    var duration: String? = null
    var durationType: OfferDurationType? = null
    var provider: String? = null
    var location: String? = null
    var faqParticipants: Map<String, String>? = null
    var faqNotIncluded: Map<String, String>? = null
    var faqCustomerRequirements: Map<String, String>? = null
    var importantInfo: Map<String, String>? = null
    var parkingOptionsComment: Map<String, String>? = null
    var faqOtherInfo: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "_entityType" throws here at once; a key that never appears is
        // caught only after the loop, at the constructor call.
        0 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "_entityType", reader)
        1 -> duration = nullableStringAdapter.fromJson(reader)
        2 -> durationType = nullableOfferDurationTypeAdapter.fromJson(reader)
        3 -> provider = nullableStringAdapter.fromJson(reader)
        4 -> location = nullableStringAdapter.fromJson(reader)
        5 -> faqParticipants = nullableMapOfStringStringAdapter.fromJson(reader)
        6 -> faqNotIncluded = nullableMapOfStringStringAdapter.fromJson(reader)
        7 -> faqCustomerRequirements = nullableMapOfStringStringAdapter.fromJson(reader)
        8 -> importantInfo = nullableMapOfStringStringAdapter.fromJson(reader)
        9 -> parkingOptionsComment = nullableMapOfStringStringAdapter.fromJson(reader)
        10 -> faqOtherInfo = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImxOfferPoiDetail.MainOfferMetaData(
        entityType = entityType ?: throw Util.missingProperty("entityType", "_entityType", reader),
        duration = duration,
        durationType = durationType,
        provider = provider,
        location = location,
        faqParticipants = faqParticipants,
        faqNotIncluded = faqNotIncluded,
        faqCustomerRequirements = faqCustomerRequirements,
        importantInfo = importantInfo,
        parkingOptionsComment = parkingOptionsComment,
        faqOtherInfo = faqOtherInfo
    )
  }

  /**
   * A null MainOfferMetaData throws rather than being written. Optional properties are still named
   * in the output, and their nulls are handed to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: ImxOfferPoiDetail.MainOfferMetaData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("durationValues")
    nullableStringAdapter.toJson(writer, value_.duration)
    writer.name("durationType")
    nullableOfferDurationTypeAdapter.toJson(writer, value_.durationType)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("faqParticipants")
    nullableMapOfStringStringAdapter.toJson(writer, value_.faqParticipants)
    writer.name("faqNotIncluded")
    nullableMapOfStringStringAdapter.toJson(writer, value_.faqNotIncluded)
    writer.name("faqCustomerRequirements")
    nullableMapOfStringStringAdapter.toJson(writer, value_.faqCustomerRequirements)
    writer.name("importantInfo")
    nullableMapOfStringStringAdapter.toJson(writer, value_.importantInfo)
    writer.name("parkingOptionsComment")
    nullableMapOfStringStringAdapter.toJson(writer, value_.parkingOptionsComment)
    writer.name("faqOtherInfo")
    nullableMapOfStringStringAdapter.toJson(writer, value_.faqOtherInfo)
    writer.endObject()
  }

  /**
   * The capacity 57 is 21 for "GeneratedJsonAdapter(", plus 35 for
   * "ImxOfferPoiDetail.MainOfferMetaData", plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ImxOfferPoiDetail.MainOfferMetaData").append(')') }
}
