/*
 * Converts between JSON objects and ViolatedRegulation values with Moshi, using Boolean, String,
 * RuleType and EvaluationMode adapters taken from the Moshi instance at construction. fromJson
 * reads known keys by index into nullable locals. It rejects an explicit null for any of the four
 * required fields as soon as that field is read, and after the object closes it rejects any of
 * them that never appeared. ruleType and evaluationMode stay optional and may be absent or null.
 * toJson writes all six keys in a fixed order.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import core.app.info.corona.regulation.model.enums.EvaluationMode
import corona.info.component.business.data.models.enums.RuleType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ViolatedRegulationJsonAdapter(moshi: Moshi) : JsonAdapter<ViolatedRegulation>() {

    private val options: Options =
        Options.of(
            "violated",
            "violationLevel",
            "messageViolation",
            "title",
            "ruleType",
            "evaluationMode"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        kotlin.collections.emptySet(),
        "violated"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, kotlin.collections.emptySet(), "level"
    )

    private val ruleTypeAdapter: JsonAdapter<RuleType?> = moshi.adapter(
        RuleType::class.java, kotlin.collections.emptySet(), "ruleType"
    )

    private val evaluationModeAdapter: JsonAdapter<EvaluationMode?> = moshi.adapter(
        EvaluationMode::class.java, kotlin.collections.emptySet(), "evaluationMode"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ViolatedRegulation {
        // Nullable locals let the code tell an absent key, which is still null after the loop,
        // from a present one. A repeated key keeps its last value.
        var violated: Boolean? = null
        var level: String? = null
        var message: String? = null
        var title: String? = null
        var ruleType: RuleType? = null
        var evaluationMode: EvaluationMode? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    violated = booleanAdapter.fromJson(reader)
                    // A required key that is present with a null value fails here at once, and the
                    // exception names the Kotlin property, the JSON key and the reader's position.
                    if (violated == null) {
                        throw Util.unexpectedNull("violated", "violated", reader)
                    }
                }
                1 -> {
                    level = stringAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "violationLevel", reader)
                    }
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "messageViolation", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> ruleType = ruleTypeAdapter.fromJson(reader)
                5 -> evaluationMode = evaluationModeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required field that never appeared throws through Util.missingProperty. Arguments are
        // evaluated in order, so when several fields are missing, the first one in the order
        // violated, level, message, title is the one reported.
        return ViolatedRegulation(
            violated = violated ?: throw Util.missingProperty("violated", "violated", reader),
            level = level ?: throw Util.missingProperty("level", "violationLevel", reader),
            message = message ?: throw Util.missingProperty("message", "messageViolation", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            ruleType = ruleType,
            evaluationMode = evaluationMode,
        )

    }

    override fun toJson(writer: JsonWriter, value: ViolatedRegulation?) {
        // A null value is rejected, so any caller that must write null needs to wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("violated")
        booleanAdapter.toJson(writer, value.violated)
        writer.name("violationLevel")
        stringAdapter.toJson(writer, value.level)
        writer.name("messageViolation")
        stringAdapter.toJson(writer, value.message)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        // ruleType and evaluationMode are passed to their adapters even when null, and those
        // adapters and the writer decide how a null appears in the output.
        writer.name("ruleType")
        ruleTypeAdapter.toJson(writer, value.ruleType)
        writer.name("evaluationMode")
        evaluationModeAdapter.toJson(writer, value.evaluationMode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ViolatedRegulation)"
}
