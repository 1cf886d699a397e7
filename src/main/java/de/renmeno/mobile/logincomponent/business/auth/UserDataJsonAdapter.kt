/*
 * Converts UserData to and from JSON by walking the object's keys one by one. fromJson matches
 * each key against a fixed options table and hands the value to a nested adapter for that
 * property's type. It records which keys appeared in a bitmask, and that mask then picks between
 * the plain constructor and Kotlin's defaults constructor; the latter is looked up by reflection
 * and cached. toJson writes all twelve keys in the table's order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {

    /**
     * Index order here is the contract for fromJson: selectName returns the position of the
     * matched key, and position i owns bit 1 shl i in the mask. Reordering or inserting a key
     * means renumbering both the when branches and the bits.
     */
    private val options: Options = Options.of("Anschrift", "Telefon",
        "TelGesch", "Fax", "Email", "Bankdaten", "Anrede", "Firma", "Vorname", "Nachname",
        "Beguenstigter", "Mitgliedschaft")

    private val addressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java,
        emptySet(), "address")

    private val phoneAdapter: JsonAdapter<Phone?> = moshi.adapter(Phone::class.java, emptySet(),
        "phone")

    /**
     * One String adapter serves email, company, first name, last name and beneficiary; the last
     * argument is the field name Moshi uses when reporting errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "email")

    private val bankDataListAdapter: JsonAdapter<List<BankData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BankData::class.java), emptySet(), "bankData")

    private val salutationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "salutation")

    private val membershipAdapter: JsonAdapter<Membership?> = moshi.adapter(Membership::class.java,
        emptySet(), "membership")

    @Volatile
    private var cachedConstructor: Constructor<UserData>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("UserData").append(')')
        }
    }

    /**
     * Unknown keys are skipped, so extra fields do not fail parsing; a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): UserData? {
        var salutationValue = 0
        reader.beginObject()
        // All bits start set and each key read clears its own bit, so after the loop a set bit in
        // positions 0 to 11 marks a property absent from the JSON. An explicit JSON null still
        // clears the bit, so that property is stored as null rather than defaulted.
        var mask0 = -1
        var address: Address? = null
        var phone: Phone? = null
        var businessPhone: Phone? = null
        var fax: Phone? = null
        var email: String? = null
        var bankData: List<BankData>? = null
        var company: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var beneficiary: String? = null
        var membership: Membership? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // When selectName returns -1 the name is not consumed, so both the name and
                    // its whole value are skipped to stay aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = addressAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    phone = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    businessPhone = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fax = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    email = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    bankData = bankDataListAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    val result = salutationAdapter.fromJson(reader)
                    // salutation cannot hold null, so a null result is turned into an exception
                    // naming both the property and the JSON key.
                    salutationValue = result ?: throw Util.unexpectedNull("salutation", "Anrede", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    company = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    beneficiary = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    membership = membershipAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise the one filling in defaults
        return if (mask0 == -4096) {
            UserData(address, phone, businessPhone, fax, email, bankData,
                salutationValue, company, firstName, lastName, beneficiary, membership)
        } else {
            // The parameter types mirror the primary constructor, followed by an int mask and a
            // DefaultConstructorMarker, the shape of Kotlin's defaults constructor. Adding or
            // retyping a property must be reflected here, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = cachedConstructor
                ?: (UserData::class.java.getDeclaredConstructor(Address::class.java, Phone::class.java,
                    Phone::class.java, Phone::class.java, String::class.java, List::class.java,
                    java.lang.Integer.TYPE, String::class.java, String::class.java, String::class.java,
                    String::class.java, Membership::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                    cachedConstructor = this
                })
            // Example: a response lacking only Email gives mask -4096 or 16 = -4080. Bit 4 is set,
            // so the constructor ignores the passed null and applies email's default. The trailing
            // null fills the marker parameter.
            val result = constructor.newInstance(address, phone, businessPhone, fax, email,
                bankData, salutationValue, company, firstName, lastName, beneficiary, membership,
                mask0, null)
            result
        }
    }

    /**
     * Writes through the same nested adapters that fromJson uses; a null UserData itself is
     * refused and must be handled by a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: UserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Anschrift")
        addressAdapter.toJson(writer, value.address)
        writer.name("Telefon")
        phoneAdapter.toJson(writer, value.phone)
        writer.name("TelGesch")
        phoneAdapter.toJson(writer, value.businessPhone)
        writer.name("Fax")
        phoneAdapter.toJson(writer, value.fax)
        writer.name("Email")
        stringAdapter.toJson(writer, value.email)
        writer.name("Bankdaten")
        bankDataListAdapter.toJson(writer, value.bankData)
        writer.name("Anrede")
        salutationAdapter.toJson(writer, (value.salutation))
        writer.name("Firma")
        stringAdapter.toJson(writer, value.company)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("Beguenstigter")
        stringAdapter.toJson(writer, value.benefiter)
        writer.name("Mitgliedschaft")
        membershipAdapter.toJson(writer, value.membership)
        writer.endObject()
    }
}
