/*
 * Converts ForgotUsernameRequest to and from a JSON object whose keys are the property names.
 * While reading, each key is matched by its position in options and decoded with the one shared
 * string adapter, and that field's bit is cleared in a mask. If every key appeared, fromJson calls
 * the normal constructor. Otherwise it calls, through reflection, the default-argument
 * constructor, which receives the mask and gives default values to the fields whose bits are still
 * set. Writing visits the eight properties in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ForgotUsernameRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForgotUsernameRequest>() {
  /**
   * selectName returns the index of a key in this list, so branches 0 to 7 below depend on this
   * exact order, and reordering the names would mix up the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Anrede", "Vorname", "Nachname",
      "Firmenname", "Postleitzahl", "Email", "MglNo", "ProcessUrl")

  /**
   * One adapter serves all eight fields because each of them is a nullable String.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "Anrede")

  @Volatile
  private var constructorRef: Constructor<ForgotUsernameRequest>? = null

  override fun fromJson(reader: JsonReader): ForgotUsernameRequest {
    // The mask starts as all ones, and bit i is cleared when key i is read. For example, reading
    // only Vorname and Email clears bits 1 and 5, which leaves 0xffffffdd.
    var _mask = -1
    var Anrede: String? = null
    var Vorname: String? = null
    var Nachname: String? = null
    var Firmenname: String? = null
    var Postleitzahl: String? = null
    var Email: String? = null
    var MglNo: String? = null
    var ProcessUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          Anrede = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          Vorname = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          Nachname = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        3 -> {
          Firmenname = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffff7.toInt()
        }
        4 -> {
          Postleitzahl = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffffef.toInt()
        }
        5 -> {
          Email = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffffdf.toInt()
        }
        6 -> {
          MglNo = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffffbf.toInt()
        }
        7 -> {
          ProcessUrl = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping lets unknown keys pass without failing the whole parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bits 0 to 7 are all cleared, meaning every key appeared, even with a
    // null value, so no default is needed.
    if (_mask == 0xffffff00.toInt()) {
      return ForgotUsernameRequest(
        Anrede,
        Vorname,
        Nachname,
        Firmenname,
        Postleitzahl,
        Email,
        MglNo,
        ProcessUrl
      )
    }
    // Kotlin's synthetic default-argument constructor takes the eight values, then the int mask,
    // then a marker parameter. A set bit tells it to use that parameter's default.
    val localConstructor: Constructor<ForgotUsernameRequest> = this.constructorRef ?:
        ForgotUsernameRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker slot. Every default here is null, so a missing key and a
    // key with a null value give the same object.
    return localConstructor.newInstance(
      Anrede,
      Vorname,
      Nachname,
      Firmenname,
      Postleitzahl,
      Email,
      MglNo,
      ProcessUrl,
      _mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ForgotUsernameRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Anrede")
    stringAdapter.toJson(writer, value_.Anrede)
    writer.name("Vorname")
    stringAdapter.toJson(writer, value_.Vorname)
    writer.name("Nachname")
    stringAdapter.toJson(writer, value_.Nachname)
    writer.name("Firmenname")
    stringAdapter.toJson(writer, value_.Firmenname)
    writer.name("Postleitzahl")
    stringAdapter.toJson(writer, value_.Postleitzahl)
    writer.name("Email")
    stringAdapter.toJson(writer, value_.Email)
    writer.name("MglNo")
    stringAdapter.toJson(writer, value_.MglNo)
    writer.name("ProcessUrl")
    stringAdapter.toJson(writer, value_.ProcessUrl)
    writer.endObject()
  }

  /**
   * The 43 is only an initial capacity hint for the builder and does not limit the result.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ForgotUsernameRequest").append(')') }
}
