/*
 * Converts PannenhilfeInstructions to and from JSON. Four keys are read as text through one String
 * adapter, while "Target" is delegated to the adapter moshi supplies for PannenhilfeTarget. Fields
 * may arrive in any order and are combined into the result only once the closing brace is reached.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeInstructionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PannenhilfeInstructions>() {
    /**
     * Branch numbers in fromJson are positions in this list, from 0 for ClaimUri up to 4 for
     * Target, so inserting a key here means renumbering the branches after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ClaimUri",
        "ServiceProviderSystem",
        "InstructionUri",
        "ServiceType",
        "Target")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "claimUri")

    private val targetAdapter: JsonAdapter<PannenhilfeTarget?> =
        moshi.adapter(PannenhilfeTarget::class.java, emptySet(), "target")

    public override fun fromJson(reader: JsonReader): PannenhilfeInstructions {
        // All five stay null unless their key is present; a repeated key overwrites the earlier
        // value.
        var claimUri: String? = null
        var serviceProviderSystem: String? = null
        var instructionUri: String? = null
        var serviceType: String? = null
        var target: PannenhilfeTarget? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> claimUri = this.stringAdapter.fromJson(reader)

                1 -> serviceProviderSystem = this.stringAdapter.fromJson(reader)

                2 -> instructionUri = this.stringAdapter.fromJson(reader)

                3 -> serviceType = this.stringAdapter.fromJson(reader)

                4 -> target = this.targetAdapter.fromJson(reader)

                else -> {
                    // selectName yields -1 here and leaves the name unread, so skipName must run
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeInstructions(
            claimUri = claimUri,
            serviceProviderSystem = serviceProviderSystem,
            instructionUri = instructionUri,
            serviceType = serviceType,
            target = target
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PannenhilfeInstructions?): Unit {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        // Keys are written in a fixed order regardless of input order; null values are emitted or
        // dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("ClaimUri")
        this.stringAdapter.toJson(writer, value_.claimUri)
        writer.name("ServiceProviderSystem")
        this.stringAdapter.toJson(writer, value_.serviceProviderSystem)
        writer.name("InstructionUri")
        this.stringAdapter.toJson(writer, value_.instructionUri)
        writer.name("ServiceType")
        this.stringAdapter.toJson(writer, value_.serviceType)
        writer.name("Target")
        this.targetAdapter.toJson(writer, value_.target)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PannenhilfeInstructions").append(')')
    }
}
