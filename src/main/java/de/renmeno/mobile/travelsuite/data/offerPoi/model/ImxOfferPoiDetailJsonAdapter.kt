/*
 * Maps the JSON of an offer point of interest to ImxOfferPoiDetail and back through Moshi. The
 * constructor asks the shared Moshi instance once for one adapter per distinct field type, so
 * nested values such as media, geo info, pricing and availabilities are handled by their own
 * adapters. fromJson reads keys in any order into local variables and checks the three required
 * ones only after the object is closed. toJson writes all fourteen keys in one fixed order. An
 * unknown key is skipped, and a repeated key keeps its last value.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.Types

import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
internal class ImxOfferPoiDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImxOfferPoiDetail>() {
  /**
   * Key order matters: selectName returns the position in this list, and the when branches in
   * fromJson are keyed by those positions, so inserting a key here shifts every later branch. Some
   * JSON names differ from the property names: "id" fills guid, "title" fills name and "client"
   * fills providerClient.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "permaLink", "longDescription", "media", "metainfos", "geoInfo", "client", "socialMedia",
      "pricing", "availabilities", "appearances", "bookingLink", "includedServices")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "guid")

  /**
   * Title and the optional text maps share this map type; the non-null rule for "title" comes from
   * the ?: throw in fromJson.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "name")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "permaLink")

  private val nullableListOfPoiMediaAdapter: JsonAdapter<List<PoiMedia>?> =
      moshi.adapter<List<PoiMedia>?>(Types.newParameterizedType(List::class.java, PoiMedia::class.java),
      emptySet(), "media")

  private val nullableListOfPoiMetaInfoAdapter: JsonAdapter<List<PoiMetaInfo>?> =
      moshi.adapter<List<PoiMetaInfo>?>(Types.newParameterizedType(List::class.java, PoiMetaInfo::class.java),
      emptySet(), "metaInfos")

  private val poiGeoInfoAdapter: JsonAdapter<PoiGeoInfo> =
      moshi.adapter<PoiGeoInfo>(PoiGeoInfo::class.java, emptySet(), "geoInfo")

  private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
      moshi.adapter<ClientInfo?>(ClientInfo::class.java, emptySet(), "providerClient")

  private val nullableListOfSocialMediaInfoAdapter: JsonAdapter<List<SocialMediaInfo>?> =
      moshi.adapter<List<SocialMediaInfo>?>(Types.newParameterizedType(List::class.java, SocialMediaInfo::class.java),
      emptySet(), "socialMedia")

  private val nullablePricingAdapter: JsonAdapter<ImxOfferPoiDetail.Pricing?> =
      moshi.adapter<ImxOfferPoiDetail.Pricing?>(ImxOfferPoiDetail.Pricing::class.java, emptySet(),
      "pricing")

  /**
   * Serves both "availabilities" and "appearances", which are read and written as lists of the
   * same Availability type.
   */
  private val nullableListOfAvailabilityAdapter: JsonAdapter<List<ImxOfferPoiDetail.Availability>?> =
      moshi.adapter<List<ImxOfferPoiDetail.Availability>?>(Types.newParameterizedType(List::class.java, ImxOfferPoiDetail.Availability::class.java),
      emptySet(), "availabilities")

  /**
   * Required keys fail in two ways: an explicit JSON null throws at once through unexpectedNull,
   * while a key that never appears throws through missingProperty after the loop. Optional keys
   * end up null whether they are absent or null in the JSON.
   */
  override fun fromJson(reader: JsonReader): ImxOfferPoiDetail {
    var guid: String? = null
    var name: Map<String, String>? = null
    var permaLink: Map<String, String>? = null
    var longDesc: Map<String, String>? = null
    var media: List<PoiMedia>? = null
    var metaInfos: List<PoiMetaInfo>? = null
    var geoInfo: PoiGeoInfo? = null
    var providerClient: ClientInfo? = null
    var socialMedia: List<SocialMediaInfo>? = null
    var pricing: ImxOfferPoiDetail.Pricing? = null
    var availabilities: List<ImxOfferPoiDetail.Availability>? = null
    var appearances: List<ImxOfferPoiDetail.Availability>? = null
    var bookingLink: Map<String, String>? = null
    var includedServices: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id": null, ...} stops here with an exception naming both guid and "id",
        // and the rest of the object is not read.
        0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "id",
            reader)
        1 -> name = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "title", reader)
        2 -> permaLink = nullableMapOfStringStringAdapter.fromJson(reader)
        3 -> longDesc = nullableMapOfStringStringAdapter.fromJson(reader)
        4 -> media = nullableListOfPoiMediaAdapter.fromJson(reader)
        5 -> metaInfos = nullableListOfPoiMetaInfoAdapter.fromJson(reader)
        6 -> geoInfo = poiGeoInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoInfo",
            "geoInfo", reader)
        7 -> providerClient = nullableClientInfoAdapter.fromJson(reader)
        8 -> socialMedia = nullableListOfSocialMediaInfoAdapter.fromJson(reader)
        9 -> pricing = nullablePricingAdapter.fromJson(reader)
        10 -> availabilities = nullableListOfAvailabilityAdapter.fromJson(reader)
        11 -> appearances = nullableListOfAvailabilityAdapter.fromJson(reader)
        12 -> bookingLink = nullableMapOfStringStringAdapter.fromJson(reader)
        13 -> includedServices = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, otherwise the next loop pass would read that value
          // where a key is expected.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader positioned after this object, so on success an
    // enclosing adapter can continue from there.
    reader.endObject()
    // guid, name and geoInfo are checked in this order, so an object lacking both "id" and "title"
    // reports only guid.
    return ImxOfferPoiDetail(
        guid = guid ?: throw Util.missingProperty("guid", "id", reader),
        name = name ?: throw Util.missingProperty("name", "title", reader),
        permaLink = permaLink,
        longDesc = longDesc,
        media = media,
        metaInfos = metaInfos,
        geoInfo = geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
        providerClient = providerClient,
        socialMedia = socialMedia,
        pricing = pricing,
        availabilities = availabilities,
        appearances = appearances,
        bookingLink = bookingLink,
        includedServices = includedServices
    )
  }

  /**
   * A null detail throws instead of being written as JSON null; nullSafe() wraps this adapter for
   * that case. Every key is written even when its property is null, and whether that null is
   * emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ImxOfferPoiDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("title")
    mapOfStringStringAdapter.toJson(writer, value_.name)
    writer.name("permaLink")
    nullableMapOfStringStringAdapter.toJson(writer, value_.permaLink)
    writer.name("longDescription")
    nullableMapOfStringStringAdapter.toJson(writer, value_.longDesc)
    writer.name("media")
    nullableListOfPoiMediaAdapter.toJson(writer, value_.media)
    writer.name("metainfos")
    nullableListOfPoiMetaInfoAdapter.toJson(writer, value_.metaInfos)
    writer.name("geoInfo")
    poiGeoInfoAdapter.toJson(writer, value_.geoInfo)
    writer.name("client")
    nullableClientInfoAdapter.toJson(writer, value_.providerClient)
    writer.name("socialMedia")
    nullableListOfSocialMediaInfoAdapter.toJson(writer, value_.socialMedia)
    writer.name("pricing")
    nullablePricingAdapter.toJson(writer, value_.pricing)
    writer.name("availabilities")
    nullableListOfAvailabilityAdapter.toJson(writer, value_.availabilities)
    writer.name("appearances")
    nullableListOfAvailabilityAdapter.toJson(writer, value_.appearances)
    writer.name("bookingLink")
    nullableMapOfStringStringAdapter.toJson(writer, value_.bookingLink)
    writer.name("includedServices")
    nullableMapOfStringStringAdapter.toJson(writer, value_.includedServices)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 17 for "ImxOfferPoiDetail" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ImxOfferPoiDetail").append(')') }
}
