/*
 * Converts PoiCategory to and from JSON with Moshi, reading id as a nullable Int and name as a
 * required String. fromJson records in a bit mask whether id appeared. If it did, the constructor
 * is called directly; if not, a mask-taking constructor is looked up by reflection and cached, so
 * categoryId keeps its declared default.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoiCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PoiCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "categoryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PoiCategory").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<PoiCategory>? = null

  override fun fromJson(reader: JsonReader): PoiCategory {
    var categoryId: Int? = null
    var name: String? = null
    // Bit set means the default value of that constructor parameter is used
    var mask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categoryId = nullableIntAdapter.fromJson(reader)
          // Clears bit 0 (-1 and -2 gives -2), marking categoryId as supplied even when its JSON
          // value is null.
          mask = mask and -2
        }
        // An explicit JSON null for name throws here; a missing name key is reported only after
        // the loop.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":3,"name":"Museum"} leaves mask at -2 and takes this direct call, while
    // {"name":"Museum"} keeps mask at -1 and falls through.
    if (mask == -2) {
      return PoiCategory(
          categoryId = categoryId,
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = PoiCategory::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask tells the constructor which parameters take their default, and the final null fills
    // the marker parameter.
    return localConstructor!!.newInstance(
        categoryId,
        name ?: throw Util.missingProperty("name", "name", reader),
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PoiCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.categoryId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
