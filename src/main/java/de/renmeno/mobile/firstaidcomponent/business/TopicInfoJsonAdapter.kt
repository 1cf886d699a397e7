/*
 * Converts between JSON objects and TopicInfo, reading pageId, icon and title in any order into
 * nullable locals before building the object. pageId and title are required and reject JSON null.
 * icon is optional: it may be null or absent, and then it stays null.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class TopicInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopicInfo>() {

    private val options = JsonReader.Options.of(
        "pageId",
        "icon",
        "title"
    )

    /**
     * Shared by pageId and title, both of which are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pageId")

    /**
     * Uses the same String type as the adapter above, but is held as nullable because a null icon
     * is accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): TopicInfo? {
        var pageId: String? = null
        var icon: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageId", "pageId", reader
                )
                // There is no null check here: a JSON null or an absent icon leaves the local
                // null, which TopicInfo accepts.
                1 -> icon = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing pageId is reported before a missing title, because the arguments are checked
        // in order.
        return TopicInfo(
            pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader),
            icon = icon,
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TopicInfo?) {
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The three keys are always written in the fixed order pageId, icon, title.
        writer.beginObject()
        writer.name("pageId")
        stringAdapter.toJson(writer, value_.pageId)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopicInfo)"
}
