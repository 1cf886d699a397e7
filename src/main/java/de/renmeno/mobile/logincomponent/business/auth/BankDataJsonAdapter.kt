/*
 * Converts BankData to and from a JSON object with six keys, delegating strings, Booleans and the
 * nested owner object to adapters obtained from Moshi. fromJson walks the object once and matches
 * each key by its index in options. It stores the value, clears the matching bit in mask0 and
 * skips unknown keys. When all six keys are seen, it uses the plain constructor; otherwise the
 * reflective defaults constructor fills in the missing ones. toJson emits all six keys in a fixed
 * order and rejects a null value.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BankDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BankData>() {
  /**
   * Positions 0 to 5 must match the when branches and the mask bits 0x1 through 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Iban", "Bic",
      "BankEinzugMitglied", "BankEinzugSchutzbrief", "BankEinzugRechtsschutz", "AbwKontoInhaber")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iban")

  /**
   * One nullable Boolean adapter serves all three flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "bankEinzugMitglied")

  /**
   * Nested owner objects are read and written by the adapter Moshi supplies for
   * BankAccountOwnerData.
   */
  private val bankAccountOwnerDataAdapter: JsonAdapter<BankAccountOwnerData?> =
      moshi.adapter(BankAccountOwnerData::class.java, emptySet(), "bankAccountOwnerData")

  @Volatile
  private var constructorRef: Constructor<BankData>? = null

  override fun fromJson(reader: JsonReader): BankData {
    var iban: String? = null
    var bic: String? = null
    var bankEinzugMitglied: Boolean? = null
    var bankEinzugSchutzbrief: Boolean? = null
    var bankEinzugRechsschutz: Boolean? = null
    var bankAccountOwnerData: BankAccountOwnerData? = null
    // All bits start set; a present key clears its bit even when its value is null, so an explicit
    // null is passed on rather than defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iban = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          bic = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          bankEinzugMitglied = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          bankEinzugSchutzbrief = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          bankEinzugRechsschutz = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          bankAccountOwnerData = bankAccountOwnerDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only Iban and Bic leaves mask0 at 0xfffffffc; bits 0x4 to 0x20 remain
    // set, so the three flags and the owner data take their defaults.
    return if (mask0 == 0xffffffc0.toInt()) {
      BankData(
          iban = iban,
          bic = bic,
          bankEinzugMitglied = bankEinzugMitglied,
          bankEinzugSchutzbrief = bankEinzugSchutzbrief,
          bankEinzugRechsschutz = bankEinzugRechsschutz,
          bankAccountOwnerData = bankAccountOwnerData
      )
    } else {
      // Looked up once and cached in the volatile field; the Int slot receives mask0 and the
      // marker slot receives null.
      val localConstructor: Constructor<BankData> = this.constructorRef ?:
          BankData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          BankAccountOwnerData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          iban,
          bic,
          bankEinzugMitglied,
          bankEinzugSchutzbrief,
          bankEinzugRechsschutz,
          bankAccountOwnerData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BankData?) {
    // Callers that may hold a null BankData must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Iban")
    stringAdapter.toJson(writer, value_.iban)
    writer.name("Bic")
    stringAdapter.toJson(writer, value_.bic)
    writer.name("BankEinzugMitglied")
    booleanAdapter.toJson(writer, value_.bankEinzugMitglied)
    writer.name("BankEinzugSchutzbrief")
    booleanAdapter.toJson(writer, value_.bankEinzugSchutzbrief)
    writer.name("BankEinzugRechtsschutz")
    booleanAdapter.toJson(writer, value_.bankEinzugRechsschutz)
    // The owner object's own keys are written nested inside AbwKontoInhaber.
    writer.name("AbwKontoInhaber")
    bankAccountOwnerDataAdapter.toJson(writer, value_.bankAccountOwnerData)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BankData").append(')') }
}
