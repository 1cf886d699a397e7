/*
 * Converts B2CAuthConfig to and from JSON, mapping its snake_case keys and handing strings, the
 * boolean flag and the authorities list to adapters obtained from Moshi. fromJson reads keys in
 * any order, skips unknown ones and rejects an explicit null as soon as it is read. It also
 * records in mask0 which of the two defaulted fields appeared. If both appeared it calls the
 * primary constructor; otherwise it calls Kotlin's default-argument constructor through
 * reflection, so the data class fills in false or an empty list. toJson writes all six keys in
 * declaration order.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class B2CAuthConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<B2CAuthConfig>() {
  /**
   * selectName returns the index in this list, so case 0 is client_id and case 5 is authorities;
   * this order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "redirect_uri",
      "account_mode", "broker_redirect_uri_registered", "authorization_user_agent",
      "authorities")

  /**
   * One String adapter is shared by all four string properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "clientId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "brokerRedirectUriRegistered")

  private val listOfB2CPolicyAdapter: JsonAdapter<List<B2CPolicy>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, B2CPolicy::class.java),
      emptySet(), "authorities")

  @Volatile
  private var constructorRef: Constructor<B2CAuthConfig>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("B2CAuthConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): B2CAuthConfig {
    var clientId: String? = null
    var redirectUri: String? = null
    var accountMode: String? = null
    // Starting at false lets this variable go straight to either constructor. When the key is
    // absent, bit 3 stays set and the constructor uses its own default instead of this value.
    var brokerRedirectUriRegistered: Boolean? = false
    var authUserAgent: String? = null
    var authorities: List<B2CPolicy>? = null
    // Bit mask of parameters with defaults that were read; a cleared bit means the value is present
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("clientId", "client_id", reader)
        1 -> redirectUri = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("redirectUri", "redirect_uri", reader)
        2 -> accountMode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accountMode", "account_mode", reader)
        3 -> {
          brokerRedirectUriRegistered = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("brokerRedirectUriRegistered", "broker_redirect_uri_registered", reader
              )
          // Clears bit 3 (value 8), which is the position of brokerRedirectUriRegistered among the
          // constructor parameters.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> authUserAgent = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("authUserAgent", "authorization_user_agent", reader)
        5 -> {
          authorities = listOfB2CPolicyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("authorities", "authorities", reader)
          // Clears bit 5 (value 32), which is the position of authorities, the sixth parameter.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffd7 equals -1 with bits 8 and 32 removed, so it matches only when both defaulted keys
    // were read. Reading only authorities leaves 0xffffffdf, which sends control to the else
    // branch.
    if (mask0 == 0xffffffd7.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return B2CAuthConfig(
          clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
          accountMode = accountMode ?: throw Util.missingProperty("accountMode", "account_mode", reader
          ),
          brokerRedirectUriRegistered = brokerRedirectUriRegistered as Boolean,
          authUserAgent = authUserAgent ?: throw Util.missingProperty("authUserAgent",
              "authorization_user_agent", reader),
          authorities = authorities as List<B2CPolicy>
      )
    } else {
      // Otherwise use the synthetic constructor that fills in the missing defaults
      val localConstructor: Constructor<B2CAuthConfig> = this.constructorRef
          ?: B2CAuthConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Storing the result means later calls skip getDeclaredConstructor.
          this.constructorRef = it }
      // Arguments follow the looked-up signature: the six properties, then mask0 so that a set bit
      // 3 or bit 5 selects that default, then null for the marker parameter. A missing required
      // string throws before the constructor runs.
      return localConstructor.newInstance(
          clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
          accountMode ?: throw Util.missingProperty("accountMode", "account_mode", reader),
          brokerRedirectUriRegistered,
          authUserAgent ?: throw Util.missingProperty("authUserAgent",
              "authorization_user_agent", reader),
          authorities,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: B2CAuthConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("redirect_uri")
    stringAdapter.toJson(writer, value_.redirectUri)
    writer.name("account_mode")
    stringAdapter.toJson(writer, value_.accountMode)
    writer.name("broker_redirect_uri_registered")
    booleanAdapter.toJson(writer, value_.brokerRedirectUriRegistered)
    writer.name("authorization_user_agent")
    stringAdapter.toJson(writer, value_.authUserAgent)
    writer.name("authorities")
    listOfB2CPolicyAdapter.toJson(writer, value_.authorities)
    writer.endObject()
  }
}
