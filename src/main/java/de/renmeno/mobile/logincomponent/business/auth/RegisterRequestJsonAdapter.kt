/*
 * Converts RegisterRequest to and from a JSON object whose nine keys match the property names,
 * using Moshi's streaming reader and writer. Values pass through three adapters fetched once at
 * construction: one for every string key, one for the Rollen list and one for the nested Person
 * object. fromJson records seen keys in a bit mask and, unless all nine arrive, hands it to a
 * reflectively found constructor cached in a volatile field. toJson writes all nine keys in a
 * fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterRequest>() {
    /**
     * Index i here is both the case number in fromJson and mask bit 2^i, and the constructor
     * arguments follow this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "MglNo",
        "Email",
        "Postleitzahl",
        "Password",
        "PasswordConfirmed",
        "Rollen",
        "ProcessUrl",
        "Person",
        "ClientId",
    )

    /**
     * Shared by the seven string keys; no null checks follow because every property is nullable.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "MglNo",
    )

    /**
     * The parameterized List<String> type makes Moshi supply a list adapter that reads each
     * element as a string.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "Rollen",
    )

    /**
     * Nested Person objects are read and written by whatever adapter Moshi resolves for
     * UserRegisterData.
     */
    private val userRegisterDataAdapter: JsonAdapter<UserRegisterData?> = moshi.adapter(
        UserRegisterData::class.java,
        emptySet(),
        "Person",
    )

    @Volatile
    private var constructorRef: Constructor<RegisterRequest>? = null

    // Looks up the synthetic defaults constructor once and caches it
    private fun constructorRef(): Constructor<RegisterRequest> {
        var existingConstructor = constructorRef
        if (existingConstructor == null) {
            // Nine property types, then the Int mask, then the marker class. List::class.java is
            // the erased type the constructor declares for List<String>?.
            val types = arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                UserRegisterData::class.java,
                String::class.java,
                Int::class.javaPrimitiveType !!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!,
            )
            existingConstructor = RegisterRequest::class.java.getDeclaredConstructor(
                *types,
            )
            constructorRef = existingConstructor
        }
        return existingConstructor!!
    }

    override fun fromJson(
        reader: JsonReader,
    ): RegisterRequest {
        // Clearing bit i records that key i was read, even when its value was null.
        var mask0: Int = -1
        var mglNo: String? = null
        var email: String? = null
        var postleitzahl: String? = null
        var password: String? = null
        var passwordConfirmed: String? = null
        var rollen: List<String>? = null
        var processUrl: String? = null
        var person: UserRegisterData? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop continues at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mglNo = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    email = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    postleitzahl = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    password = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    passwordConfirmed = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    rollen = this.stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    processUrl = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    person = this.userRegisterDataAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    clientId = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, so this holds only when all nine keys were
        // present. Every declared default is null and each local starts as null, so both branches
        // give equal results. For example, only Email and Password leaves -1 & ~2 & ~8 = -11, and
        // the other seven properties are null either way.
        if (mask0 == -512) {
            return RegisterRequest(
                MglNo = mglNo,
                Email = email,
                Postleitzahl = postleitzahl,
                Password = password,
                PasswordConfirmed = passwordConfirmed,
                Rollen = rollen,
                ProcessUrl = processUrl,
                Person = person,
                ClientId = clientId,
            )
        } else {
            // mask0 selects which arguments the constructor replaces by defaults; the final null
            // fills the marker parameter.
            return constructorRef().newInstance(
                mglNo,
                email,
                postleitzahl,
                password,
                passwordConfirmed,
                rollen,
                processUrl,
                person,
                clientId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RegisterRequest?,
    ) {
        // A null request is refused; writing JSON null needs a nullSafe() wrapper.
        if (value_==null){
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All nine keys are written in option order, nulls included; whether null pairs are
        // emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("MglNo")
        this.stringAdapter.toJson(writer, value_.MglNo)
        writer.name("Email")
        this.stringAdapter.toJson(writer, value_.Email)
        writer.name("Postleitzahl")
        this.stringAdapter.toJson(writer, value_.Postleitzahl)
        writer.name("Password")
        this.stringAdapter.toJson(writer, value_.Password)
        writer.name("PasswordConfirmed")
        this.stringAdapter.toJson(writer, value_.PasswordConfirmed)
        writer.name("Rollen")
        this.stringListAdapter.toJson(writer, value_.Rollen)
        writer.name("ProcessUrl")
        this.stringAdapter.toJson(writer, value_.ProcessUrl)
        writer.name("Person")
        // Person uses the same adapter that reads it, so its nested keys are decided by the
        // UserRegisterData adapter.
        this.userRegisterDataAdapter.toJson(writer, value_.Person)
        writer.name("ClientId")
        this.stringAdapter.toJson(writer, value_.ClientId)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(RegisterRequest)").toString()
    }
}
