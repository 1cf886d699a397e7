/*
 * Converts MatrixRoutingData to and from a JSON object whose only recognized name is
 * "sources_to_targets". The constructor asks the given Moshi once for an adapter of the nested
 * type List<List<MatrixRoutingItem>>. Both fromJson and toJson reuse that adapter for the name's
 * value. Reading walks the object's names, hands the matching value to the adapter and discards
 * all others. Writing always emits the one name, even when the list is null.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MatrixRoutingDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatrixRoutingData>() {
  /**
   * selectName returns 0 for "sources_to_targets" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sources_to_targets")

  // Adapter for the parameterized type List<List<MatrixRoutingItem>>.
  private val nullableListOfListOfMatrixRoutingItemAdapter:
      JsonAdapter<List<List<MatrixRoutingItem>>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, MatrixRoutingItem::class.java)),
      emptySet(), "sourcesToTargets")

  public override fun fromJson(reader: JsonReader): MatrixRoutingData {
    // Stays null when the name is absent; if the name appears more than once, the last value read
    // wins.
    var sourcesToTargets: List<List<MatrixRoutingItem>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sourcesToTargets = nullableListOfListOfMatrixRoutingItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the unknown key and skipValue its whole
          // value, nested arrays and objects included, so the loop lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MatrixRoutingData(
      sourcesToTargets = sourcesToTargets,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MatrixRoutingData?) {
    if (value_ == null) {
      // A null value throws here instead of writing JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sources_to_targets")
    nullableListOfListOfMatrixRoutingItemAdapter.toJson(writer, value_.sourcesToTargets)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MatrixRoutingData)"
}
