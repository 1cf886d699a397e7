package app.b2c

import android.content.Context
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfigurationsList

/**
 * Reads the B2C configurations of every environment, with the scopes and the login layout, from
 * the app's assets.
 */
class B2CAuthConfigListReader(private val context: Context, private val moshi: Moshi) {

    fun read(): B2CAuthConfigurationsList {
        val json = context.assets.open(ASSET).bufferedReader().use { it.readText() }
        return moshi.adapter(B2CAuthConfigurationsList::class.java).fromJson(json)
            ?: throw IllegalStateException("$ASSET is empty")
    }

    private companion object {
        const val ASSET = "b2c_auth_configs.json"
    }
}
