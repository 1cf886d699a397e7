/*
 * Converts UserData to and from a JSON object with ten keys, where the key "id" carries the docId
 * property. Reading walks the object once and matches each name against options. It decodes each
 * value with the shared adapters and clears one bit of a mask for each key it sees. The mask then
 * chooses between the plain constructor and Kotlin's defaults constructor, which is looked up by
 * reflection and kept in constructorRef. Writing emits all ten keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.userdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UserData].
 */
class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {

    /**
     * The index of each name here is its case number in fromJson and the bit position it clears,
     * so the order, the mask values and the -0x400 check must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "userId",
        "firstName",
        "lastName",
        "title",
        "impairedUser",
        "email",
        "telNumber",
        "telCountryExtension",
        "type",
    )

    /**
     * One nullable String adapter serves all eight text properties, both when reading and when
     * writing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "docId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "impairedUser")
    /**
     * Kept separate from stringAdapter because fromJson rejects a JSON null for type instead of
     * passing it on.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Set by the first read that lacks a key; two threads reading at once may both look it up, and
     * either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<UserData>? = null

    /**
     * The capacity of 30 is the exact length of "GeneratedJsonAdapter(UserData)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("UserData").append(')')
    }

    override fun fromJson(reader: JsonReader): UserData {
        reader.beginObject()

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

        // A set bit marks a property missing from the JSON; its default is then applied by the synthetic constructor.
        var bitCache = -1

        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and that name and its whole value
            // are skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so UserData receives null rather
                    // than the property's default.
                    docId = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x2.inv()
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x4.inv()
                }
                3 -> {
                    lastName = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x10.inv()
                }
                5 -> {
                    // A JSON null here throws; if the key is absent, bit 0x20 stays set and false
                    // only fills the slot for the constructor's default.
                    impairedUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("impairedUser", "impairedUser", reader)
                    bitCache = bitCache and 0x20.inv()
                }
                6 -> {
                    email = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x40.inv()
                }
                7 -> {
                    telNumber = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x80.inv()
                }
                8 -> {
                    telCountryExtension = stringAdapter.fromJson(reader)
                    bitCache = bitCache and 0x100.inv()
                }
                9 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    bitCache = bitCache and 0x200.inv()
                }
            }
        }

        reader.endObject()

        // With all ten keys present, bits 0 to 9 are clear: -1 without 0x3FF is -0x400 (-1024).
        // For example, JSON with only id and type gives -514, so the defaults constructor runs.
        // The cast of type cannot fail here because bit 0x200 is cleared only after a non-null
        // type.
        return if (bitCache == -0x400) {
            UserData(
                docId,
                userId,
                firstName,
                lastName,
                title,
                impairedUser,
                email,
                telNumber,
                telCountryExtension,
                type as String,
            )
        } else {
            // Matches the defaults constructor's signature: the ten properties, then the int mask
            // and the marker type, which is passed as null below.
            val constructor = constructorRef
                ?: UserData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            constructor.newInstance(
                docId,
                userId,
                firstName,
                lastName,
                title,
                impairedUser,
                email,
                telNumber,
                telCountryExtension,
                type,
                bitCache,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserData?) {
        // A null value is refused; writing nullable values needs this adapter wrapped by
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.docId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("impairedUser")
        booleanAdapter.toJson(writer, value.impairedUser)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("telNumber")
        stringAdapter.toJson(writer, value.telNumber)
        writer.name("telCountryExtension")
        stringAdapter.toJson(writer, value.telCountryExtension)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
