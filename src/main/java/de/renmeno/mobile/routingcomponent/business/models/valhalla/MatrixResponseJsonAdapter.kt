/*
 * Converts MatrixResponse to and from JSON by hand through Moshi. The constructor resolves one
 * delegate adapter per field type from the given Moshi, and fromJson and toJson route each
 * property through them. The sources and targets fields share one adapter because their types
 * match. Reading collects fields into nullable locals in any key order, then builds the object,
 * failing on a null or absent value.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import de.renmeno.mobile.routingcomponent.business.SimplifiedLocation
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatrixResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatrixResponse>() {
  /**
   * The name indices here match the branch numbers in the when in fromJson, so reordering these
   * names would send values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sources_to_targets",
      "targets", "distanceUnits", "sources")

  private val sourcesToTargetsAdapter: JsonAdapter<List<List<RouteDistance>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, RouteDistance::class.java)), emptySet(),
      "sources_to_targets")

  private val targetsAdapter: JsonAdapter<List<List<SimplifiedLocation>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, SimplifiedLocation::class.java)), emptySet(),
      "targets")

  private val distanceUnitsAdapter: JsonAdapter<DistanceUnit> =
      moshi.adapter(DistanceUnit::class.java, emptySet(), "distanceUnits")

  override fun fromJson(reader: JsonReader): MatrixResponse {
    var sources_to_targets: List<List<RouteDistance>>? = null
    var targets: List<List<SimplifiedLocation>>? = null
    var distanceUnits: DistanceUnit? = null
    var sources: List<List<SimplifiedLocation>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sources_to_targets = sourcesToTargetsAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails at once, naming the property and the
          // reader's path.
          if (sources_to_targets == null) {
            throw Util.unexpectedNull("sources_to_targets", "sources_to_targets", reader)
          }
        }
        1 -> {
          targets = targetsAdapter.fromJson(reader)
          if (targets == null) {
            throw Util.unexpectedNull("targets", "targets", reader)
          }
        }
        2 -> {
          distanceUnits = distanceUnitsAdapter.fromJson(reader)
          if (distanceUnits == null) {
            throw Util.unexpectedNull("distanceUnits", "distanceUnits", reader)
          }
        }
        3 -> {
          // sources reuses targetsAdapter because both are lists of lists of SimplifiedLocation.
          sources = targetsAdapter.fromJson(reader)
          if (sources == null) {
            throw Util.unexpectedNull("sources", "sources", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step, so the loop can
          // continue with the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields never seen in the object are still null here and raise a missing-property error. A
    // duplicated key keeps its last value.
    return MatrixResponse(
        sources_to_targets ?: throw Util.missingProperty("sources_to_targets",
            "sources_to_targets", reader),
        targets ?: throw Util.missingProperty("targets", "targets", reader),
        distanceUnits ?: throw Util.missingProperty("distanceUnits",
            "distanceUnits", reader),
        sources ?: throw Util.missingProperty("sources", "sources", reader))
  }

  /**
   * Writes the four constructor fields in fixed order. units is not written because it is derived
   * from distanceUnits.
   */
  override fun toJson(writer: JsonWriter, value: MatrixResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sources_to_targets")
    sourcesToTargetsAdapter.toJson(writer, value.sources_to_targets)
    writer.name("targets")
    targetsAdapter.toJson(writer, value.targets)
    writer.name("distanceUnits")
    distanceUnitsAdapter.toJson(writer, value.distanceUnits)
    writer.name("sources")
    targetsAdapter.toJson(writer, value.sources)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatrixResponse)"
}
