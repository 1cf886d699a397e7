/*
 * Holds the Couchbase wrapper, a Moshi JSON adapter for UserDataSession and a session document id
 * taken from a ValueHolder.
 */
package app.auth2

import app.auth.CouchbaseWrapper
import de.renmeno.mobile.logincomponent.data.UserDataSession
import holders.ValueHolder
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class UserSessionStore(
    moshi: Moshi,
    val couchbase: CouchbaseWrapper,
    userSessionDocumentId: ValueHolder,
) {
    val userDataSessionAdapter: JsonAdapter<UserDataSession> =
        moshi.adapter(UserDataSession::class.java)
    /**
     * Throws ClassCastException if the holder's value is not a String.
     */
    val userSessionDocumentId: String = userSessionDocumentId.value as String
}
