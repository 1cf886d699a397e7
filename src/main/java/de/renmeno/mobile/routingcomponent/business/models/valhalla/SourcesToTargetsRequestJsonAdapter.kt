/*
 * Converts SourcesToTargetsRequest to and from JSON via Moshi delegate adapters resolved in the
 * constructor. Both location lists go through one list adapter, and the mode goes through a
 * Costing adapter. fromJson reads the three fields in any key order and requires each to be
 * present and non-null. toJson writes them back in a fixed order.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import de.renmeno.mobile.routingcomponent.business.SimplifiedLocation
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SourcesToTargetsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SourcesToTargetsRequest>() {
  /**
   * This order fixes the indices 0 to 2 that the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("sources", "targets", "cost")

  private val sourcesAdapter: JsonAdapter<List<SimplifiedLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SimplifiedLocation::class.java),
      emptySet(), "sources")

  private val costAdapter: JsonAdapter<Costing> = moshi.adapter(Costing::class.java, emptySet(),
      "cost")

  override fun fromJson(reader: JsonReader): SourcesToTargetsRequest {
    var sources: List<SimplifiedLocation>? = null
    var targets: List<SimplifiedLocation>? = null
    var cost: Costing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sources = sourcesAdapter.fromJson(reader)
          if (sources == null) {
            throw Util.unexpectedNull("sources", "sources", reader)
          }
        }
        1 -> {
          // targets reuses sourcesAdapter since both are List<SimplifiedLocation>.
          targets = sourcesAdapter.fromJson(reader)
          if (targets == null) {
            throw Util.unexpectedNull("targets", "targets", reader)
          }
        }
        2 -> {
          cost = costAdapter.fromJson(reader)
          if (cost == null) {
            throw Util.unexpectedNull("cost", "cost", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the constructor fields are read. A costing key in the input matches no option and is
    // skipped, since costing is derived from cost.
    return SourcesToTargetsRequest(
        sources ?: throw Util.missingProperty("sources", "sources", reader),
        targets ?: throw Util.missingProperty("targets", "targets", reader),
        cost ?: throw Util.missingProperty("cost", "cost", reader))
  }

  /**
   * Emits sources, targets and cost only. The derived costing property is not written.
   */
  override fun toJson(writer: JsonWriter, value: SourcesToTargetsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sources")
    sourcesAdapter.toJson(writer, value.sources)
    writer.name("targets")
    sourcesAdapter.toJson(writer, value.targets)
    writer.name("cost")
    costAdapter.toJson(writer, value.cost)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SourcesToTargetsRequest)"
}
