/*
 * Converts PannenhilfeAuftrag to and from JSON with Moshi. fromJson walks one object, matches each
 * key against options and stores the decoded value in a local. It skips keys it does not know, and
 * keys that never appear leave their local null. Because every property is nullable and has no
 * default, it calls the constructor directly and needs no presence mask. Nested location and
 * InstructionRegistration values go to the adapters Moshi supplies for those types, so their
 * parsing rules live there. toJson writes all fourteen keys in the order of options.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeAuftragJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeAuftrag>() {
    /**
     * Branch numbers in fromJson are positions in this list; the last key is
     * InstructionRegistration with a capital I, matching the JSON rather than the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("runningOrderNumber", "messageTitle", "messageType", "messageText", "relevanzLevel", "statusLevel", "publicId", "updateTime", "icon", "action", "etaTimestamp", "etaComment", "location", "InstructionRegistration")
    /**
     * The Int adapter serves runningOrderNumber, relevanzLevel and statusLevel; the string adapter
     * below serves the nine text fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "runningOrderNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "messageTitle")
    /**
     * Moshi resolves this to the adapter declared for AuftragLocation, so a nested location object
     * goes through that adapter's presence mask and default handling.
     */
    private val nullableAuftragLocationAdapter: JsonAdapter<AuftragLocation?> =
            moshi.adapter(AuftragLocation::class.java, emptySet(), "location")
    private val nullablePannenhilfeInstructionRegistrationAdapter:
            JsonAdapter<PannenhilfeInstructionRegistration?> =
            moshi.adapter(PannenhilfeInstructionRegistration::class.java, emptySet(),
                    "instructionRegistration")
    /**
     * An empty object yields a PannenhilfeAuftrag with every property null; a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): PannenhilfeAuftrag {
        var runningOrderNumber: Int? = null
        var messageTitle: String? = null
        var messageType: String? = null
        var messageText: String? = null
        var relevanzLevel: Int? = null
        var statusLevel: Int? = null
        var publicId: String? = null
        var updateTime: String? = null
        var icon: String? = null
        var action: String? = null
        var etaTimestamp: String? = null
        var etaComment: String? = null
        var location: AuftragLocation? = null
        var instructionRegistration: PannenhilfeInstructionRegistration? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> runningOrderNumber = nullableIntAdapter.fromJson(reader)
                1 -> messageTitle = nullableStringAdapter.fromJson(reader)
                2 -> messageType = nullableStringAdapter.fromJson(reader)
                3 -> messageText = nullableStringAdapter.fromJson(reader)
                4 -> relevanzLevel = nullableIntAdapter.fromJson(reader)
                5 -> statusLevel = nullableIntAdapter.fromJson(reader)
                6 -> publicId = nullableStringAdapter.fromJson(reader)
                7 -> updateTime = nullableStringAdapter.fromJson(reader)
                8 -> icon = nullableStringAdapter.fromJson(reader)
                9 -> action = nullableStringAdapter.fromJson(reader)
                10 -> etaTimestamp = nullableStringAdapter.fromJson(reader)
                11 -> etaComment = nullableStringAdapter.fromJson(reader)
                12 -> location = nullableAuftragLocationAdapter.fromJson(reader)
                13 -> instructionRegistration =
                        nullablePannenhilfeInstructionRegistrationAdapter.fromJson(reader)
            }
        }
        // endObject needs every value in the object to be consumed, which is why unknown names
        // skip their value as well.
        reader.endObject()

        // Named arguments keep each value on the right property even if the order of constructor
        // parameters changes.
        return PannenhilfeAuftrag(
                runningOrderNumber = runningOrderNumber,
                messageTitle = messageTitle,
                messageType = messageType,
                messageText = messageText,
                relevanzLevel = relevanzLevel,
                statusLevel = statusLevel,
                publicId = publicId,
                updateTime = updateTime,
                icon = icon,
                action = action,
                etaTimestamp = etaTimestamp,
                etaComment = etaComment,
                location = location,
                instructionRegistration = instructionRegistration
        )
    }

    /**
     * Null properties are still named here; whether they reach the output as null or are dropped
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PannenhilfeAuftrag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("runningOrderNumber")
        nullableIntAdapter.toJson(writer, value_.runningOrderNumber)
        writer.name("messageTitle")
        nullableStringAdapter.toJson(writer, value_.messageTitle)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)
        writer.name("messageText")
        nullableStringAdapter.toJson(writer, value_.messageText)
        writer.name("relevanzLevel")
        nullableIntAdapter.toJson(writer, value_.relevanzLevel)
        writer.name("statusLevel")
        nullableIntAdapter.toJson(writer, value_.statusLevel)
        writer.name("publicId")
        nullableStringAdapter.toJson(writer, value_.publicId)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value_.updateTime)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("etaTimestamp")
        nullableStringAdapter.toJson(writer, value_.etaTimestamp)
        writer.name("etaComment")
        nullableStringAdapter.toJson(writer, value_.etaComment)
        writer.name("location")
        nullableAuftragLocationAdapter.toJson(writer, value_.location)
        writer.name("InstructionRegistration")
        nullablePannenhilfeInstructionRegistrationAdapter.toJson(writer, value_.instructionRegistration)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PannenhilfeAuftrag)"
}
