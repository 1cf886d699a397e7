/*
 * Parses and writes PoiCategory JSON objects, requiring "name" and treating "id" as optional with
 * a default. fromJson records in a bit mask whether "id" was seen. When it was, the primary
 * constructor is called directly; otherwise a reflective constructor that applies Kotlin defaults
 * is looked up once, cached in constructorRef, and reused.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** AUTO GENERATED JSON Adapter for PoiCategory */
class PoiCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiCategory>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "categoryId")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * Volatile so a constructor cached by one thread is visible to others; two threads racing here
     * only repeat the same lookup.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<PoiCategory>? = null


    override fun fromJson(reader: JsonReader): PoiCategory? {
        reader.beginObject()
        var categoryId: Int? = null
        var name: String? = null
        // Bit 0 is cleared once "id" has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for name fails at once, while an absent name fails only after
                    // the loop.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"id":null,"name":"Museum"} clears bit 0, so mask0 is -2 (0xfffffffe) and this
        // direct path builds a category with a null id, whereas {"name":"Museum"} leaves mask0 at
        // -1 and skips it.
        if (mask0 == 0xfffffffe.toInt()) {
            return PoiCategory(
                categoryId = categoryId,
                name = name ?: throw Util.missingProperty("name", "name", reader)
            )
        }
        // "id" was absent: the synthetic constructor applies its default value.
        val localConstructor: Constructor<PoiCategory> = this.constructorRef
            ?: PoiCategory::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A mask0 of -1 keeps bit 0 set, which tells the constructor to use the default for
        // categoryId, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            categoryId,
            name ?: throw Util.missingProperty("name", "name", reader),
            mask0,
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

    override fun toString(): String = "GeneratedJsonAdapter(PoiCategory)"
}
