package de.renmeno.mobile.travelsuite.data.trips.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {
  /**
   * Index order matters: selectName returns 0, 1 or 2 for these keys, and fromJson switches on
   * those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "copyright")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<Media>? = null

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Media").append(')')
  }

  public override fun toJson(writer: JsonWriter, value_: Media?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("copyright")
    nullableStringAdapter.toJson(writer, value_.copyright)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): Media {
    var mask0 = -1
    reader.beginObject()
    var title: String? = null
    var url: String? = null
    var copyright: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A key present with a JSON null value is rejected here, while a missing key is rejected
          // after the loop.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        2 -> {
          copyright = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Media(
          title = title,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          copyright = copyright
      )
    } else {
      val localConstructor: Constructor<Media> = this.constructorRef ?: Media::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          url ?: throw Util.missingProperty("url", "url", reader),
          copyright,
          mask0,
          null
      )
    }
  }
}
