/*
 * Converts UserData to and from JSON for Moshi. fromJson reads keys by their position in options
 * and records which of the ten properties appeared in a bitmask. It then calls either the primary
 * constructor or, when some properties were absent, the Kotlin defaults constructor, so that
 * UserData's own defaults fill the gaps. toJson writes every property back under the same key
 * names. The only mutable state is the cached defaults constructor.
 */
package de.renmeno.mobile.pannenhilfe.userdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * The key order here fixes the indices that selectName returns, so it must stay aligned with
     * the when branches and the mask bits; the "id" key maps to docId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "firstName",
            "lastName", "title", "impairedUser", "email", "telNumber", "telCountryExtension", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "docId")

    /**
     * Primitive boolean adapter; a JSON null for impairedUser reaches the throw in fromJson rather
     * than becoming false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "impairedUser")

    /**
     * Non-null String adapter for type, so a JSON null for type throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    @Volatile
    private var constructorRef: Constructor<UserData>? = null


    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserData")
        append(')')
    }


    override fun fromJson(reader: JsonReader): UserData? {
        var docId: String? = null
        var userId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var title: String? = null
        var impairedUser: Boolean = false
        var email: String? = null
        var telNumber: String? = null
        var telCountryExtension: String? = null
        var type: String? = null
        // One cleared bit per property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their values, so unknown fields
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    impairedUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impairedUser",
                            "impairedUser", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    telNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // An explicit JSON null still clears bit 0x100, so null is kept instead of the
                    // "+49" default.
                    telCountryExtension = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // All ten properties present: no defaults needed
        return if (mask0 == -1024) {
            // -1024 is -1 with its low ten bits cleared, one bit per property; type is non-null
            // here because its branch throws on null.
            UserData(docId, userId, firstName, lastName, title, impairedUser, email, telNumber,
                    telCountryExtension, type as String)
        } else {
            // Bits still set in mask0 tell the defaults constructor which arguments to replace;
            // for example, JSON with only firstName and type gives -1 & ~0x4 & ~0x200 = -517, so
            // the other eight properties take their UserData defaults.
            val localConstructor: Constructor<UserData> = this.constructorRef ?:
            UserData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                this@UserDataJsonAdapter.constructorRef = this
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(docId, userId, firstName, lastName, title, impairedUser, email,
                    telNumber, telCountryExtension, type, mask0, null)
        }
    }


    override fun toJson(writer: JsonWriter, value_: UserData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in options order.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.docId)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("impairedUser")
        booleanAdapter.toJson(writer, value_.impairedUser)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("telNumber")
        nullableStringAdapter.toJson(writer, value_.telNumber)
        writer.name("telCountryExtension")
        nullableStringAdapter.toJson(writer, value_.telCountryExtension)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
