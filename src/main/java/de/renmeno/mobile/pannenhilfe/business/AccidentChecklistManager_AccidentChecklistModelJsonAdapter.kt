/*
 * Converts AccidentChecklistModel to and from JSON with Moshi's streaming reader and writer.
 * Reading walks the object's names once, fills local variables and skips unknown names. It then
 * picks a constructor: the plain one when "type" was present, or, when it was absent, the Kotlin
 * defaults constructor, found by reflection and cached, so the default type string applies.
 * Writing always emits both fields in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccidentChecklistManager_AccidentChecklistModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccidentChecklistManager.AccidentChecklistModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "checklist")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val checklistAdapter: JsonAdapter<List<AccidentChecklistManager.ChecklistItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, AccidentChecklistManager.ChecklistItem::class.java), emptySet(),
            "checklist")

    @Volatile
    private var constructorRef: Constructor<AccidentChecklistManager.AccidentChecklistModel>? = null

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("AccidentChecklistManager.AccidentChecklistModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AccidentChecklistManager.AccidentChecklistModel {
        var type: String? = null
        var checklist: List<AccidentChecklistManager.ChecklistItem>? = null

        reader.beginObject()
        // Bitmask of defaulted parameters still missing. It starts with all bits set (-1), and
        // clearing bit 0 marks type as supplied: -1 and 1.inv() gives -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> checklist = checklistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checklist", "checklist", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -2 means type arrived non-null, so the cast below holds and no defaults are needed.
        // Otherwise mask0 stays -1, and bit 0 tells the defaults constructor to use its default
        // type.
        return if (mask0 == -2) {
            AccidentChecklistManager.AccidentChecklistModel(type as String, checklist ?: throw Util.missingProperty("checklist", "checklist", reader))
        } else {
            // Looked up once and cached in the @Volatile field. A concurrent first call may repeat
            // the lookup and overwrite the cache with an equivalent constructor.
            val localConstructor: Constructor<AccidentChecklistManager.AccidentChecklistModel> = this.constructorRef
                    ?: AccidentChecklistManager.AccidentChecklistModel::class.java.getDeclaredConstructor(String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(type, checklist ?: throw Util.missingProperty("checklist", "checklist", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccidentChecklistManager.AccidentChecklistModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("checklist")
        checklistAdapter.toJson(writer, value_.checklist)
        writer.endObject()
    }
}
