/*
 * Converts CoronaDetailResponse to and from JSON with Moshi's streaming reader and writer. Reading
 * matches each key against a fixed options table by index, stores values in local variables, and
 * builds the object only after the closing brace is consumed; writing emits all five keys in the
 * same order. One string adapter serves both required text fields and one list adapter serves both
 * regulation lists, so each pair shares the same decoding rules.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoronaDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CoronaDetailResponse>() {
    /**
     * The order of these names must match the indices in the when branches of fromJson; selectName
     * returns -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("evaluationResult", "violatedRegulations", "violatedReturning", "baseDataSources", "disclaimer")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "evaluationResult")
    private val violatedRegulationsAdapter: JsonAdapter<List<ViolatedRegulation>?> = moshi.adapter<List<ViolatedRegulation>?>(Types.newParameterizedType(List::class.java, ViolatedRegulation::class.java), emptySet(), "violatedRegulations")
    private val baseDataSourcesAdapter: JsonAdapter<List<CoronaDataSource>?> = moshi.adapter<List<CoronaDataSource>?>(Types.newParameterizedType(List::class.java, CoronaDataSource::class.java), emptySet(), "baseDataSources")
    override fun fromJson(reader: JsonReader): CoronaDetailResponse {
        reader.beginObject()
        var evaluationResult: String? = null
        var violatedRegulations: List<ViolatedRegulation>? = null
        var violatedReturning: List<ViolatedRegulation>? = null
        var baseDataSources: List<CoronaDataSource>? = null
        var disclaimer: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required string throws here, while a key that is
                // absent altogether is only caught after the loop by missingProperty.
                0 -> evaluationResult = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluationResult", "evaluationResult", reader)
                1 -> violatedRegulations = this.violatedRegulationsAdapter.fromJson(reader)
                2 -> violatedReturning = this.violatedRegulationsAdapter.fromJson(reader)
                3 -> baseDataSources = this.baseDataSourcesAdapter.fromJson(reader)
                4 -> disclaimer = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclaimer", "disclaimer", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The optional lists stay null when their keys are absent, so callers must tell a missing
        // list apart from an empty one.
        return CoronaDetailResponse(
                evaluationResult = evaluationResult ?: throw Util.missingProperty("evaluationResult", "evaluationResult", reader),
                violatedRegulations = violatedRegulations,
                violatedReturning = violatedReturning,
                baseDataSources = baseDataSources,
                disclaimer = disclaimer ?: throw Util.missingProperty("disclaimer", "disclaimer", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CoronaDetailResponse?) {
        if (value_ == null) {
            // Only non-null objects can be written; a nullable value has to go through nullSafe()
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evaluationResult")
        this.stringAdapter.toJson(writer, value_.evaluationResult)
        writer.name("violatedRegulations")
        this.violatedRegulationsAdapter.toJson(writer, value_.violatedRegulations)
        writer.name("violatedReturning")
        this.violatedRegulationsAdapter.toJson(writer, value_.violatedReturning)
        writer.name("baseDataSources")
        this.baseDataSourcesAdapter.toJson(writer, value_.baseDataSources)
        writer.name("disclaimer")
        this.stringAdapter.toJson(writer, value_.disclaimer)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which helps when adapters show up in logs or
     * error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CoronaDetailResponse)"
    }
}
