/*
 * Converts ImxSearchResponseField to and from a JSON object with the keys numFound, start,
 * maxScore and docs. The type argument is checked in init before the field adapters are built, and
 * the docs adapter is a List adapter parameterised with that argument. fromJson fills nullable
 * locals as keys arrive, skips unknown keys, and then builds the result. toJson writes all four
 * keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class ImxSearchResponseFieldJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ImxSearchResponseField<T>>() {
  init {
    // The check sits in init, declared above the fields, so it runs before types[0] is read below;
    // with no type at all, that read would otherwise fail with an index error.
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting ${1}" +
            " type for generic type variables [${"T"}], but received ${types.size}")
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("numFound", "start", "maxScore",
      "docs")

  /**
   * This single Int adapter is shared by numFound and start.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numFound")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "maxScore")

  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = run {
    val tTypeVar = types[0]
    moshi.adapter(Types.newParameterizedType(List::class.java, tTypeVar), emptySet(), "docs")
  }

  public override fun fromJson(reader: JsonReader): ImxSearchResponseField<T> {
    reader.beginObject()
    var numFound: Int? = null
    var start: Int? = null
    var maxScore: Double? = null
    var docs: List<T>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> numFound = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numFound", "numFound", reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
        // Only maxScore may be null or missing; it stays null here rather than throwing.
        2 -> maxScore = nullableDoubleAdapter.fromJson(reader)
        3 -> docs = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docs", "docs",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"numFound":2,"start":0,"docs":[...]} builds a result with maxScore null, while an
    // object lacking start throws a missing-property error.
    return ImxSearchResponseField<T>(
        numFound = numFound ?: throw Util.missingProperty("numFound", "numFound", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        maxScore = maxScore,
        docs = docs ?: throw Util.missingProperty("docs", "docs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImxSearchResponseField<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numFound")
    intAdapter.toJson(writer, value_.numFound)
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("maxScore")
    nullableDoubleAdapter.toJson(writer, value_.maxScore)
    writer.name("docs")
    listOfTNullableAnyAdapter.toJson(writer, value_.docs)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ImxSearchResponseField").append(')') }
}
