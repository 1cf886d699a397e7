/*
 * Reads and writes BankAccountOwnerData as a JSON object with the keys AnredeKennzeichen, Vorname,
 * Name and Adresse. fromJson matches each key against options and passes the value to the matching
 * nested adapter. It also clears that field's bit in a mask, and it skips unknown keys. If all
 * four keys were seen, it calls the constructor directly; otherwise it passes the mask to the
 * defaults-aware constructor, so absent fields get their declared defaults. toJson writes the four
 * keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BankAccountOwnerDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BankAccountOwnerData>() {
  /**
   * The position of each name fixes the selectName result 0 to 3 that fromJson matches, so
   * reordering these names also requires reordering the when branches and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AnredeKennzeichen", "Vorname",
      "Name", "Adresse")

  private val salutationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "salutation")

  /**
   * Shared by firstName and lastName; the field name passed here only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val addressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(),
      "address")

  /**
   * Cached on first use of the defaults path; concurrent first calls may each look it up, and
   * either result is equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<BankAccountOwnerData>? = null

  override fun fromJson(reader: JsonReader): BankAccountOwnerData {
    var salutation: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var address: Address? = null
    // Starts with all bits set; bit n is cleared when option n is read, even if its value is JSON
    // null, so an explicit null is passed on rather than defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          salutation = salutationAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          firstName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          lastName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          address = addressAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only Vorname is present, mask0 ends as 0xfffffffd with bits 0, 2 and 3 still
    // set, so the else branch runs and salutation, lastName and address take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      BankAccountOwnerData(
          salutation = salutation,
          firstName = firstName,
          lastName = lastName,
          address = address
      )
    } else {
      // The trailing Int slot receives mask0 and the marker slot receives null; set bits tell the
      // constructor which arguments to replace with defaults.
      val localConstructor: Constructor<BankAccountOwnerData> = this.constructorRef ?:
          BankAccountOwnerData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Address::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          salutation,
          firstName,
          lastName,
          address,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, including null properties, which the nested adapters emit as JSON null;
   * whether the writer keeps them depends on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: BankAccountOwnerData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AnredeKennzeichen")
    salutationAdapter.toJson(writer, value_.salutation)
    writer.name("Vorname")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("Name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("Adresse")
    addressAdapter.toJson(writer, value_.address)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BankAccountOwnerData").append(')') }
}
