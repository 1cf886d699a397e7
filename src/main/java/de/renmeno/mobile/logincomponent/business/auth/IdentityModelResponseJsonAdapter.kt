/*
 * Converts IdentityModelResponse to and from a JSON object keyed by the @Json names. Five adapters
 * are obtained from Moshi once, when the adapter is built, and reused on every call: strings,
 * boxed booleans, message lists, role lists and UserData. fromJson accepts keys in any order. It
 * clears one mask bit for each recognized key and skips all other keys. It then uses the normal
 * constructor if all eight keys appeared, and the reflective default-argument constructor
 * otherwise. toJson walks the properties in declaration order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Types
import de.renmeno.mobile.core.apil.AdacResultMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IdentityModelResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IdentityModelResponse>() {
  /**
   * Key matching is case-sensitive, so "id" is index 0 (docId) and "ID" is index 3 (id). The when
   * branches rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "Success", "Messages", "ID",
      "MglNo", "LoginName", "Roles", "UserData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "docId")

  /**
   * javaObjectType gives the boxed java.lang.Boolean, which matches the nullable success property.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  /**
   * The parameterized type keeps the element type, so each array item is decoded as an
   * AdacResultMessage.
   */
  private val messagesAdapter: JsonAdapter<List<AdacResultMessage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdacResultMessage::class.java),
      emptySet(), "messages")

  /**
   * Both list adapters read JSON null as a null list, not as an empty list.
   */
  private val rolesAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  private val userDataAdapter: JsonAdapter<UserData?> = moshi.adapter(UserData::class.java,
      emptySet(), "userData")

  @Volatile
  private var constructorRef: Constructor<IdentityModelResponse>? = null

  override fun fromJson(reader: JsonReader): IdentityModelResponse {
    // For example, a body containing only Success and ID clears bits 1 and 3. That gives
    // 0xfffffff5, so the reflective path below runs.
    var _mask = -1
    var docId: String? = null
    var success: Boolean? = null
    var messages: List<AdacResultMessage>? = null
    var id: String? = null
    var membershipNumber: String? = null
    var loginName: String? = null
    var roles: List<String>? = null
    var userData: UserData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          docId = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          success = booleanAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          messages = messagesAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        3 -> {
          id = stringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffff7.toInt()
        }
        4 -> {
          membershipNumber = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffffef.toInt()
        }
        5 -> {
          loginName = stringAdapter.fromJson(reader)
          _mask = _mask and 0xffffffdf.toInt()
        }
        6 -> {
          roles = rolesAdapter.fromJson(reader)
          _mask = _mask and 0xffffffbf.toInt()
        }
        7 -> {
          userData = userDataAdapter.fromJson(reader)
          _mask = _mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A single missing key, such as UserData, leaves its bit set (bit 7), so this branch is
    // skipped.
    if (_mask == 0xffffff00.toInt()) {
      return IdentityModelResponse(
        docId,
        success,
        messages,
        id,
        membershipNumber,
        loginName,
        roles,
        userData
      )
    }
    // The parameter types must match the erased constructor signature: List for both list fields
    // and the boxed Boolean for success. Any mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor: Constructor<IdentityModelResponse> = this.constructorRef ?:
        IdentityModelResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, List::class.java, String::class.java, String::class.java,
        String::class.java, List::class.java, UserData::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which parameters to replace with their null defaults, and the
    // final null fills the marker slot.
    return localConstructor.newInstance(
      docId,
      success,
      messages,
      id,
      membershipNumber,
      loginName,
      roles,
      userData,
      _mask,
      null
    )
  }

  /**
   * Only a non-null value can be written. Wrapping this adapter with nullSafe() handles a null
   * value before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: IdentityModelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.docId)
    writer.name("Success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("Messages")
    messagesAdapter.toJson(writer, value_.messages)
    writer.name("ID")
    stringAdapter.toJson(writer, value_.id)
    writer.name("MglNo")
    stringAdapter.toJson(writer, value_.membershipNumber)
    writer.name("LoginName")
    stringAdapter.toJson(writer, value_.loginName)
    writer.name("Roles")
    rolesAdapter.toJson(writer, value_.roles)
    writer.name("UserData")
    userDataAdapter.toJson(writer, value_.userData)
    writer.endObject()
  }

  /**
   * The resulting string is "GeneratedJsonAdapter(IdentityModelResponse)".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("IdentityModelResponse").append(')') }
}
