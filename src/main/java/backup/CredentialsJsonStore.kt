/*
 * Holds a context and a credentials source next to a Moshi adapter that reads and writes JSON
 * objects as maps from string keys to untyped values.
 */
package backup

import android.content.Context
import app.network.Credentials
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.Moshi.Builder as MoshiBuilder

class CredentialsJsonStore(
    val ctx: Context,
    val credentialsProvider: Credentials
) {
    
    /**
     * The parameterized type gives the adapter the target Map<String, Any> and is passed with no
     * annotations.
     */
    val mapAdapter = MoshiBuilder().build().adapter<Map<String, Any>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), JsonUtil.NO_ANNOTATIONS, null)
}
