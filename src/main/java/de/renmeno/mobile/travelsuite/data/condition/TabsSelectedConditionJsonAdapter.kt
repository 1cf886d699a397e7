/*
 * Converts TabsSelectedCondition to and from a JSON object with keys explore, place, favorites,
 * travel and menu, and reads and writes every value through one shared Int adapter. fromJson scans
 * the object and requires the first four keys, while menu may be absent and then falls back to its
 * default of 0. A bit mask records whether menu was read. When it was, the data class constructor
 * is called directly; otherwise a reflective constructor that takes the mask is looked up once and
 * cached.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabsSelectedConditionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TabsSelectedCondition>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this order: explore is 0 and menu is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("explore", "place", "favorites", "travel", "menu")

    /**
     * This adapter serves all five fields, although the field name passed to the lookup is
     * explore.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "explore",
        )

    /**
     * Filled on the first parse that lacks menu; Volatile lets other threads see the cached value,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TabsSelectedCondition>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TabsSelectedCondition)"

    override fun fromJson(reader: JsonReader): TabsSelectedCondition {
        var explore: Int? = null
        var place: Int? = null
        var favorites: Int? = null
        var travel: Int? = null
        // Holds 0 until menu is read, so the value passed when the key is absent matches the class
        // default.
        var menu: Int = 0
        // All bits set means every defaultable parameter is still unset; bit 0x10 stands for menu,
        // the fifth parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of being stored; a repeated key overwrites
                    // the earlier value.
                    explore =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "explore",
                            "explore",
                            reader,
                        )
                }
                1 -> {
                    place =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "place",
                            "place",
                            reader,
                        )
                }
                2 -> {
                    favorites =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "favorites",
                            "favorites",
                            reader,
                        )
                }
                3 -> {
                    travel =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "travel",
                            "travel",
                            reader,
                        )
                }

                4 -> {
                    val _v = this.intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("menu", "menu", reader)
                    } else {
                        menu = _v
                        // Unset default value mask for this property
                        mask0 = mask0 and (0x10.inv())
                    }
                }
            }
        }
        reader.endObject()
        // 0xffffffef is -1 with bit 0x10 cleared, so this holds only when menu was read. For
        // example, {"explore":1,"place":2,"favorites":0,"travel":3,"menu":5} takes this path,
        // while the same object without menu leaves mask0 at -1 and goes through the cached
        // constructor.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TabsSelectedCondition(
                explore = explore ?: throw Util.missingProperty("explore", "explore", reader),
                place = place ?: throw Util.missingProperty("place", "place", reader),
                favorites = favorites ?: throw Util.missingProperty("favorites", "favorites", reader),
                travel = travel ?: throw Util.missingProperty("travel", "travel", reader),
                menu = menu,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?:
                TabsSelectedCondition::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask and a null marker;
            // a missing required field throws before the call and names that field.
            return localConstructor.newInstance(
                explore ?: throw Util.missingProperty("explore", "explore", reader),
                place ?: throw Util.missingProperty("place", "place", reader),
                favorites ?: throw Util.missingProperty("favorites", "favorites", reader),
                travel ?: throw Util.missingProperty("travel", "travel", reader),
                menu,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TabsSelectedCondition?,
    ) {
        // Only non-null values can be written; nullable use needs the wrapper the message names.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Keys are always written in this fixed order, and menu is written even when it is 0.
        writer.beginObject()
        writer.name("explore")
        this.intAdapter.toJson(writer, value_.explore)
        writer.name("place")
        this.intAdapter.toJson(writer, value_.place)
        writer.name("favorites")
        this.intAdapter.toJson(writer, value_.favorites)
        writer.name("travel")
        this.intAdapter.toJson(writer, value_.travel)
        writer.name("menu")
        this.intAdapter.toJson(writer, value_.menu)
        writer.endObject()
    }
}
