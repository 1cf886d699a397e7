/*
 * Maps a registration object to PannenhilfeInstructionRegistration and back. It handles the
 * timestamp itself and hands the "ETA" and "Instruction" sub-objects to the adapters moshi returns
 * for PannenhilfeETA and PannenhilfeInstructions, so one read descends through those nested
 * adapters.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeInstructionRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PannenhilfeInstructionRegistration>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("CreationTimestamp", "ETA", "Instruction")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "string")

    /**
     * This adapter is resolved from moshi when it is built, so a type moshi cannot adapt fails at
     * construction rather than on the first read.
     */
    private val etaAdapter: JsonAdapter<PannenhilfeETA?> = moshi.adapter(
        PannenhilfeETA::class.java,
        emptySet(), "eta")

    private val instructionsAdapter: JsonAdapter<PannenhilfeInstructions?> =
        moshi.adapter(PannenhilfeInstructions::class.java, emptySet(), "instruction")

    public override fun fromJson(reader: JsonReader): PannenhilfeInstructionRegistration {
        // The JSON key CreationTimestamp lands in the property named string; the result is built
        // by passing this local as string.
        var creationTimestamp: String? = null
        var eta: PannenhilfeETA? = null
        var instruction: PannenhilfeInstructions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> creationTimestamp = this.stringAdapter.fromJson(reader)

                // Each nested adapter consumes its whole sub-object, leaving the reader at this
                // object's next key.
                1 -> eta = this.etaAdapter.fromJson(reader)

                2 -> instruction = this.instructionsAdapter.fromJson(reader)

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeInstructionRegistration(
            string = creationTimestamp,
            eta = eta, instruction = instruction)
    }

    public override fun toJson(writer: JsonWriter, value_: PannenhilfeInstructionRegistration?):
        Unit {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("CreationTimestamp")
        this.stringAdapter.toJson(writer, value_.string)
        writer.name("ETA")
        this.etaAdapter.toJson(writer, value_.eta)
        writer.name("Instruction")
        this.instructionsAdapter.toJson(writer, value_.instruction)
        writer.endObject()
    }

    /**
     * Capacity 56 equals the built length: 21 characters for "GeneratedJsonAdapter(", 34 for the
     * class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("PannenhilfeInstructionRegistration").append(')')
    }
}
