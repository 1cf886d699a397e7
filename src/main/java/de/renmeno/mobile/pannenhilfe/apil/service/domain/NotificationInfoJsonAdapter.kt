/*
 * Turns NotificationInfo into and out of a JSON object with four keys: three strings and one
 * integer. fromJson walks the keys in whatever order they appear and stores each in a nullable
 * local. Only after the object closes does it check that all four were seen, so a missing key
 * fails once the whole object has been consumed. A JSON null fails earlier, as soon as that value
 * is read. toJson writes the four keys in the order of options.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationInfo>() {

    /**
     * selectName returns each name's position in this list, so the when branches 0 to 3 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("NotificationToken", "Platform",
        "AppIdentifier", "ModuleIdentifier")

    /**
     * One string adapter serves notificationToken, appIdentifier and moduleIdentifier alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "notificationToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "platform")

    override fun toString(): String = "GeneratedJsonAdapter(NotificationInfo)"

    override fun fromJson(reader: JsonReader): NotificationInfo {
        var notificationToken: String? = null
        var platform: Int? = null
        var appIdentifier: String? = null
        var moduleIdentifier: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notificationToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("notificationToken", "NotificationToken",
                            reader)
                }

                1 -> {
                    // platform is held as a nullable Int so that null can mean not yet seen; a
                    // JSON null value throws here.
                    platform = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "Platform", reader)
                }

                2 -> {
                    appIdentifier = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appIdentifier", "AppIdentifier", reader)
                }

                3 -> {
                    moduleIdentifier = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleIdentifier", "ModuleIdentifier", reader)
                }

                -1 -> {
                    // Keys outside options, such as any extra field, are dropped together with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in field order, so when several keys are absent the error names the first
        // one, e.g. notificationToken before platform.
        if (notificationToken == null) {
            throw Util.missingProperty("notificationToken", "NotificationToken", reader)
        }
        if (platform == null) {
            throw Util.missingProperty("platform", "Platform", reader)
        }
        if (appIdentifier == null) {
            throw Util.missingProperty("appIdentifier", "AppIdentifier", reader)
        }
        if (moduleIdentifier == null) {
            throw Util.missingProperty("moduleIdentifier", "ModuleIdentifier", reader)
        }
        return NotificationInfo(notificationToken, platform,
                appIdentifier, moduleIdentifier)
    }

    override fun toJson(writer: JsonWriter, value: NotificationInfo?) {
        // Writing a null value needs the nullSafe() wrapper that the message names; without it an
        // IllegalStateException is thrown.
        checkNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("NotificationToken")
        stringAdapter.toJson(writer, value.notificationToken)
        writer.name("Platform")
        intAdapter.toJson(writer, value.platform)
        writer.name("AppIdentifier")
        stringAdapter.toJson(writer, value.appIdentifier)
        writer.name("ModuleIdentifier")
        stringAdapter.toJson(writer, value.moduleIdentifier)
        writer.endObject()
    }
}
