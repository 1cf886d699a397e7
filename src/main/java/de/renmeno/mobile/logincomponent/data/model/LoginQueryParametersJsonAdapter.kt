/*
 * Converts LoginQueryParameters to and from JSON objects with Moshi. fromJson reads keys in any
 * order and records in a bitmask which of the seven it saw. If all seven were present, it calls
 * the plain constructor. Otherwise it calls the Kotlin default-arguments constructor, looked up by
 * reflection and cached, so missing keys take the class defaults. toJson writes all seven keys.
 * The Moshi instance is used only during construction, to obtain the boolean and display-mode
 * adapters.
 */
package de.renmeno.mobile.logincomponent.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LoginQueryParametersJsonAdapter(moshi: Moshi) : JsonAdapter<LoginQueryParameters>() {
    /**
     * The index order here must match the when branches and mask bits in fromJson. selectName
     * returns that index, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showHeader", "showHeadline", "showFooter", "displayCheckboxKMSI", "displayMode", "showDataProtectionsHints", "displayCookieLayer")

    /**
     * One Boolean adapter serves all six boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showHeader")

    private val loginDisplayModeAdapter: JsonAdapter<LoginDisplayMode> = moshi.adapter(LoginDisplayMode::class.java, emptySet(), "displayMode")

    /**
     * Caches the reflective constructor after its first lookup. Volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LoginQueryParameters>? = null

    /**
     * 42 is the exact length of the resulting text, so the builder never grows.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoginQueryParameters").append(')') }

    override fun fromJson(reader: JsonReader): LoginQueryParameters {
        // These starting values are used only in positions whose mask bit stays set, and there the
        // defaults constructor ignores them.
        var showHeader: Boolean? = false
        var showHeadline: Boolean? = false
        var showFooter: Boolean? = false
        var displayCheckboxKeepMeSignedIn: Boolean? = false
        var displayMode: LoginDisplayMode? = null
        var showLegalHints: Boolean? = false
        var displayCookieLayer: Boolean? = false

        // -1 has every bit set, meaning every parameter still takes its default. Each recognised
        // key clears its own bit, from 0x1 for showHeader up to 0x40 for displayCookieLayer.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipName before skipValue drops an unknown key together with its
                    // whole value, nested or not.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. A
                    // repeated key overwrites the earlier value.
                    showHeader = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showHeader", "showHeader", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    showHeadline = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showHeadline", "showHeadline", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    showFooter = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showFooter", "showFooter", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    displayCheckboxKeepMeSignedIn = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "displayCheckboxKeepMeSignedIn",
                            "displayCheckboxKMSI",
                            reader,
                        )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    displayMode = loginDisplayModeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("displayMode", "displayMode", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    showLegalHints = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "showLegalHints",
                            "showDataProtectionsHints",
                            reader,
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    displayCookieLayer = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("displayCookieLayer", "displayCookieLayer", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, a value reached only when all seven
        // keys were read.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LoginQueryParameters(
                showHeader!!,
                showHeadline!!,
                showFooter!!,
                displayCheckboxKeepMeSignedIn!!,
                displayMode as LoginDisplayMode,
                showLegalHints!!,
                displayCookieLayer!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: LoginQueryParameters::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    LoginDisplayMode::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            .also { this.constructorRef = it }
             // Example: with only showHeader present, mask0 is 0xfffffffe. The cleared bit 0
             // passes the parsed showHeader, the six set bits make the constructor use defaults,
             // and the trailing null fills the marker parameter.
             localConstructor.newInstance(
                showHeader,
                showHeadline,
                showFooter,
                displayCheckboxKeepMeSignedIn,
                displayMode,
                showLegalHints,
                displayCookieLayer,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoginQueryParameters?) {
        // Rejects null input with an exception rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including values equal to their defaults, in the same order as
        // options.
        writer.beginObject()
        writer.name("showHeader")
        booleanAdapter.toJson(writer, value_.showHeader)
        writer.name("showHeadline")
        booleanAdapter.toJson(writer, value_.showHeadline)
        writer.name("showFooter")
        booleanAdapter.toJson(writer, value_.showFooter)
        writer.name("displayCheckboxKMSI")
        booleanAdapter.toJson(writer, value_.displayCheckboxKeepMeSignedIn)
        writer.name("displayMode")
        loginDisplayModeAdapter.toJson(writer, value_.displayMode)
        writer.name("showDataProtectionsHints")
        booleanAdapter.toJson(writer, value_.showLegalHints)
        writer.name("displayCookieLayer")
        booleanAdapter.toJson(writer, value_.displayCookieLayer)
        writer.endObject()
    }
}
