/*
 * Reads and writes FontScalingSettingsItem as a JSON object with Moshi, using delegate adapters
 * for the factor enum and the inherited settingsType. fromJson collects both keys into nullable
 * locals and skips unknown ones. It then constructs the item from factor and only afterwards
 * applies settingsType, since the constructor does not take it.
 */
package de.renmeno.mobile.travelsuite.data.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FontScalingSettingsItemJsonAdapter(moshi: Moshi) : JsonAdapter<FontScalingSettingsItem>() {
    /**
     * Position 0 is factor and 1 is settingsType, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("factor", "settingsType")
    private val fontScalingFactorAdapter: JsonAdapter<FontScalingFactor> = moshi.adapter(FontScalingFactor::class.java, emptySet(), "factor")
    private val settingsTypeAdapter: JsonAdapter<SettingsType> = moshi.adapter(SettingsType::class.java, emptySet(), "settingsType")
    override fun fromJson(reader: JsonReader): FontScalingSettingsItem {
        var _reader: JsonReader = reader
        _reader.beginObject()
        var factor: FontScalingFactor? = null
        var settingsType: SettingsType? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit null for either key throws rather than being treated as absent.
                0 -> factor = fontScalingFactorAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("factor",
                        "factor", _reader)
                1 -> settingsType = settingsTypeAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("settingsType",
                        "settingsType", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // factor is required while settingsType is optional, so an object holding only factor
        // yields an item that keeps FONT_SCALING from the constructor, whereas a stored type
        // replaces it.
        return FontScalingSettingsItem(
                factor = factor ?: throw Util.missingProperty("factor", "factor", _reader)
        ).apply {
            this.settingsType = settingsType ?: this.settingsType
        }
    }

    override fun toJson(writer: JsonWriter, value_: FontScalingSettingsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("factor")
        fontScalingFactorAdapter.toJson(writer, value_.factor)
        writer.name("settingsType")
        // settingsType is always written, so output that is read back restores it.
        settingsTypeAdapter.toJson(writer, value_.settingsType)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FontScalingSettingsItem").append(')')
    }
}
