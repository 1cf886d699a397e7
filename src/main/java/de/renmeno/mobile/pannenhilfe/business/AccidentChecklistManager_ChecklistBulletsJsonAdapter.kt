/*
 * Converts ChecklistBullets to and from JSON with Moshi. Reading accepts "keys" as absent or null
 * and leaves it null, while "localizations" must be present and non-null. An explicit null there
 * throws unexpectedNull, and a missing name throws missingProperty after the object ends. Unknown
 * names are skipped, and a repeated name keeps its last value. The class has no defaulted
 * parameters, so the primary constructor is called directly.
 */
package de.renmeno.mobile.pannenhilfe.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.db.CouchbaseLocalization

class AccidentChecklistManager_ChecklistBulletsJsonAdapter(moshi: Moshi) : JsonAdapter<AccidentChecklistManager.ChecklistBullets>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keys", "localizations")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "keys")

    private val listOfCouchbaseLocalizationAdapter: JsonAdapter<List<CouchbaseLocalization>> = moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java), emptySet(), "localizations")

    /**
     * Capacity 63 fits the text exactly: 21 characters for the prefix, 41 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("AccidentChecklistManager.ChecklistBullets").append(')')
    }

    override fun fromJson(reader: JsonReader): AccidentChecklistManager.ChecklistBullets {
        var keys: List<String>? = null
        var localizations: List<CouchbaseLocalization>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keys = nullableListOfStringAdapter.fromJson(reader)
                1 -> localizations = listOfCouchbaseLocalizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizations", "localizations", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return AccidentChecklistManager.ChecklistBullets(keys, localizations ?: throw Util.missingProperty("localizations", "localizations", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AccidentChecklistManager.ChecklistBullets?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        // keys is handed over even when null, so the nullable list adapter decides how null is
        // written.
        nullableListOfStringAdapter.toJson(writer, value_.keys)
        writer.name("localizations")
        listOfCouchbaseLocalizationAdapter.toJson(writer, value_.localizations)
        writer.endObject()
    }
}
