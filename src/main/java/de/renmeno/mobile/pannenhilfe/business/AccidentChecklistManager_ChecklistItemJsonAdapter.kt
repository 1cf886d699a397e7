/*
 * Converts ChecklistItem to and from JSON with Moshi, delegating the nested "bullet" and "call"
 * objects to adapters for ChecklistBullets and ChecklistPhone obtained from the same Moshi
 * instance. Reading maps each name through options by position, skips unknown names and lets a
 * repeated name overwrite the earlier value. Only "localizations" is required; bullet and call
 * stay null when absent or null. Writing emits all three names in order, even when bullet or call
 * is null.
 */
package de.renmeno.mobile.pannenhilfe.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.db.CouchbaseLocalization

class AccidentChecklistManager_ChecklistItemJsonAdapter(moshi: Moshi) : JsonAdapter<AccidentChecklistManager.ChecklistItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bullet", "call", "localizations")

    private val nullableChecklistBulletsAdapter: JsonAdapter<AccidentChecklistManager.ChecklistBullets?> = moshi.adapter(AccidentChecklistManager.ChecklistBullets::class.java, emptySet(), "bullet")

    private val nullableChecklistPhoneAdapter: JsonAdapter<AccidentChecklistManager.ChecklistPhone?> = moshi.adapter(AccidentChecklistManager.ChecklistPhone::class.java, emptySet(), "call")

    private val listOfCouchbaseLocalizationAdapter: JsonAdapter<List<CouchbaseLocalization>> = moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java), emptySet(), "localizations")

    override fun toString(): String= buildString(60) {
        append("GeneratedJsonAdapter(").append("AccidentChecklistManager.ChecklistItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AccidentChecklistManager.ChecklistItem {
        var bullet: AccidentChecklistManager.ChecklistBullets? = null
        var call: AccidentChecklistManager.ChecklistPhone? = null
        var localizations: List<CouchbaseLocalization>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options (0 bullet, 1 call, 2 localizations), or -1
            // for any other name. That name and its value must both be skipped to keep the reader
            // in step.
            when (reader.selectName(options)) {
                0 -> bullet = nullableChecklistBulletsAdapter.fromJson(reader)
                1 -> call = nullableChecklistPhoneAdapter.fromJson(reader)
                2 -> localizations = listOfCouchbaseLocalizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizations", "localizations", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // An absent "localizations" name is only detected here, once the whole object is read, and
        // throws missingProperty. For example, {"bullet":null} fails here, not in the loop.
        return AccidentChecklistManager.ChecklistItem(bullet, call, localizations ?: throw Util.missingProperty("localizations", "localizations", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AccidentChecklistManager.ChecklistItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bullet")
        nullableChecklistBulletsAdapter.toJson(writer, value_.bullet)
        writer.name("call")
        nullableChecklistPhoneAdapter.toJson(writer, value_.call)
        writer.name("localizations")
        listOfCouchbaseLocalizationAdapter.toJson(writer, value_.localizations)
        writer.endObject()
    }
}
