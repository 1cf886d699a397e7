package backup

import android.content.Context
import app.network.Credentials
import com.google.gson.internal.d_2
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.Moshi.Builder as MoshiBuilder

class CredentialsJsonStore(
    val ctx: Context,
    val credentialsProvider: Credentials
) {
    
    /**
     * Adapter for the type built from Map, String and Any, with no annotations.
     */
    val mapAdapter = Moshi(MoshiBuilder()).adapter(
        d_2.v(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), JsonUtil.NO_ANNOTATIONS, null)
}
