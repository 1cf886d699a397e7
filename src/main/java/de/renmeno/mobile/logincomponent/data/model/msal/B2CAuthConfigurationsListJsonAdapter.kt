/*
 * Converts B2CAuthConfigurationsList to and from a JSON object with the keys "configs", "scopes"
 * and "layoutState". Each value goes to a Moshi adapter for its type, and these adapters are built
 * once in the constructor. fromJson reads the keys in any order into local nullables and skips
 * unknown keys. It then builds the object in one of two ways: the plain constructor when
 * layoutState was read, or a cached reflective defaulting constructor otherwise. toJson writes all
 * three keys.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import java.lang.reflect.Constructor

class B2CAuthConfigurationsListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<B2CAuthConfigurationsList>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson: 0 for configs, 1 for
     * scopes, 2 for layoutState, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "configs",
        "scopes",
        "layoutState"
    )

    private val listOfB2CAuthConfigEnvironmentAdapter:
            JsonAdapter<List<B2CAuthConfigEnvironment>> = moshi
        .adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                B2CAuthConfigEnvironment::class.java
            ),
            kotlin.collections.emptySet(),
            "configsList"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi
        .adapter(
            Types.newParameterizedType(MutableList::class.java,
                String::class.java),
            kotlin.collections.emptySet(),
            "scopes"
        )

    private val loginQueryParametersAdapter: JsonAdapter<LoginQueryParameters> = moshi
        .adapter(
            LoginQueryParameters::class.java,
            kotlin.collections.emptySet(),
            "layoutState"
        )

    /**
     * The defaulting constructor is found by reflection on first need and kept here; concurrent
     * first calls may each look it up and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<B2CAuthConfigurationsList>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter")
        .append('(')
        .append("B2CAuthConfigurationsList")
        .append(')')
    }

    override fun fromJson(reader: JsonReader): B2CAuthConfigurationsList = reader.run {
        var configsList: List<B2CAuthConfigEnvironment>? = null
        var scopes: List<String>? = null
        var layoutState: LoginQueryParameters? = null
        // All bits start set, and a cleared bit marks a defaulted parameter read from JSON, so
        // only bit 2 (layoutState) is ever cleared in this adapter.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null for this non-null field throws here, while an absent key
                // is caught later by missingProperty.
                0 -> configsList = listOfB2CAuthConfigEnvironmentAdapter.fromJson(reader)
                    ?: throw unexpectedNull("configsList", "configs", reader)
                1 -> scopes = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("scopes", "scopes", reader)
                2 -> {
                    layoutState = loginQueryParametersAdapter.fromJson(reader)
                        ?: throw unexpectedNull("layoutState", "layoutState", reader)
                    // Clearing bit 2 turns -1 into 0xfffffffb, which is exactly the value that
                    // selects the direct constructor below.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The cast below cannot fail, because mask0 equals 0xfffffffb only after case 2 has
        // assigned a non-null layoutState.
        return if (mask0 == 0xfffffffb.toInt()) {
            B2CAuthConfigurationsList(
                configsList = configsList ?:
                throw missingProperty("configsList", "configs", reader),
                scopes = scopes ?: throw missingProperty("scopes", "scopes", reader),
                layoutState = layoutState as LoginQueryParameters
            )
        } else {
            // These parameter types match Kotlin's defaulting constructor: the three fields, an
            // int mask and the marker. A set mask bit makes it use the declared default, so a
            // missing layoutState becomes LoginQueryParameters().
            val localConstructorRef = this@B2CAuthConfigurationsListJsonAdapter
            .constructorRef ?: B2CAuthConfigurationsList::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    LoginQueryParameters::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@B2CAuthConfigurationsListJsonAdapter.constructorRef = it }
            localConstructorRef.newInstance(
                configsList ?: throw missingProperty("configsList", "configs", reader),
                scopes ?: throw missingProperty("scopes", "scopes", reader),
            layoutState,
            mask0,
            null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: B2CAuthConfigurationsList?) {
        if (value_ == null) {
            // Null is rejected rather than written; callers who want JSON null need the nullSafe
            // wrapper.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("configs")
            listOfB2CAuthConfigEnvironmentAdapter.toJson(writer, value_.configsList)
            name("scopes")
            listOfStringAdapter.toJson(writer, value_.scopes)
            name("layoutState")
            loginQueryParametersAdapter.toJson(writer, value_.layoutState)
            endObject()
        }
    }
}
