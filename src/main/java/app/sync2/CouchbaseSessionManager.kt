/*
 * Stores the user's sync session id as JSON in private preferences, along with its owner id, and
 * reads it back only while it has not expired. findSessionId first tries the stored session; if
 * there is none, it asks the remote endpoint, then saves whatever arrives through
 * SessionOwnerMapper type 0. getSession and the clear methods work only on the stored values, so
 * the stored session and owner change only when findSessionId emits or when the clear methods run.
 */
package app.sync2

import android.content.Context
import android.content.SharedPreferences
import app.activity2.CurrentActivityTracker
import app.dialog.LoginScreenLauncher
import app.login.OwnerIdCallable
import app.auth.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import app.di2.ServiceProvider
import injection.InjectorMap
import logging.Logger
import org.threeten.bp.LocalDateTime
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class CouchbaseSessionManager(
    context: Context,
    apilBuilder: ApilRetrofitBuilder,
    servicesMap: InjectorMap,
    moshi: Moshi,
    val topmostActivityDetector: CurrentActivityTracker,
    val loginScreenLauncher: LoginScreenLauncher
) {
    /**
     * Built on first access to value, so the endpoint is created only when findSessionId first
     * needs a remote lookup.
     */
    val lazyEndpoint: Lazy<Any>
    val retrofitBuilder: ApilRetrofitBuilder
    val prefs: SharedPreferences
    /**
     * Used both here and by SessionOwnerMapper, so the JSON that is written and the JSON that is
     * read always share one format.
     */
    val sessionAdapter: JsonAdapter<CouchbaseSessionEndpoint.SessionId>

    fun clearSessionId() {
        // The stored session is read only for the log line; an expired session logs as null but is
        // still deleted.
        val sessionId = retrieveValidSessionId()
        Logger.logDebug(
            this,
            "[ACME_LOGIN_DEBUG] Deleting sessionID= ${if (sessionId != null) "<hidden>" else "null"}"
        )
        // Writing null for a key removes it from SharedPreferences; apply writes to disk
        // asynchronously.
        prefs.edit().putString("COUCHBASE_SESSION_ID_KEY", null).apply()
    }

    fun clearOwnerId() {
        val ownerId = prefs.getString("COUCHBASE_OWNER_ID_KEY", null)
        Logger.logDebug(
            this,
            "[ACME_LOGIN_DEBUG] getOwnerId returns $ownerId"
        )
        Logger.logDebug(
            this,
            "[ACME_LOGIN_DEBUG] Delete OwnerId= $ownerId"
        )
        prefs.edit().remove("COUCHBASE_OWNER_ID_KEY").apply()
    }

    fun findSessionId(userId: String): Single<Any> {
        Logger.logDebug(
            this,
            "[ACME_LOGIN_DEBUG] trying to get sessionId for userID= $userId"
        )
        // A valid session in prefs is used as it is; without one the endpoint is asked.
        val cachedSessionCallable = OwnerIdCallable(this, 3)
        // fromCallable completes empty when the callable returns null, which is what lets
        // switchIfEmpty fall through to the endpoint.
        val cachedSessionId = Maybe.fromCallable(cachedSessionCallable).map { it as CouchbaseSessionEndpoint.SessionId }
        // Built eagerly, but the endpoint call runs only if the cached Maybe is empty, because a
        // Single does nothing until it is subscribed.
        val sessionIdSingle = (lazyEndpoint.value as CouchbaseSessionEndpoint).getSessionId(userId).map { it.data }
        val combined = cachedSessionId.switchIfEmpty(sessionIdSingle)
        val sessionOwnerMapper = SessionOwnerMapper(this, userId, 0)
        // The combined single is mapped with SessionOwnerMapper type 0, so any session it emits
        // is saved to prefs.
        return combined.map(sessionOwnerMapper)
    }

    /** The user's sync session: the valid session id kept here, for its owner's database. */
    fun getSession(): CouchbaseSessionState {
        val sessionId = retrieveValidSessionId()
        // If the session has no owner id, the separately stored owner id is used instead.
        val ownerId = sessionId?.ownerId ?: prefs.getString("COUCHBASE_OWNER_ID_KEY", null)
        val id = sessionId?.sessionId
        // A state with a session needs both an id and an owner. For example, a stored session with
        // ownerId null, plus a stored owner "u1", gives CouchbaseSession(User("u1"), id); with no
        // valid session the state holds null.
        return CouchbaseSessionState(if (id != null && ownerId != null) CouchbaseSession(User(ownerId), id) else null)
    }

    /**
     * Returns null when the key is missing, blank, not parseable to a session, has no expiry, or
     * expires at or before the current local time; malformed JSON makes Moshi throw to the caller.
     */
    fun retrieveValidSessionId(): CouchbaseSessionEndpoint.SessionId? {
        val retrievedSessionString = prefs.getString("COUCHBASE_SESSION_ID_KEY", null)
        if (retrievedSessionString == null) {
            Logger.logDebug(
                this,
                "[ACME_LOGIN_DEBUG] sessionID not present in prefs"
            )
        }
        val sessionId: CouchbaseSessionEndpoint.SessionId?
        if (!retrievedSessionString.isNullOrBlank()) {
            val adapter: JsonAdapter<CouchbaseSessionEndpoint.SessionId> = sessionAdapter
            sessionId = adapter.fromJson(retrievedSessionString)
            // Only sessions that have not expired yet are returned
            val valid = (sessionId != null && sessionId.expires != null
					&& sessionId.expires!!.isAfter(LocalDateTime.now()))
            if (!valid) {
                return null
            }
        } else {
            sessionId = null
        }
        return sessionId
    }

    init {
        // Reading retrofitBuilder here is fine even though it is assigned on the next line,
        // because the lambda runs only on the first lazyEndpoint.value access, after init has
        // finished.
        lazyEndpoint = lazy { retrofitBuilder.create(CouchbaseSessionEndpoint::class.java, servicesMap.toMutableMap() as MutableMap<Class<*>, ServiceProvider>) }
        retrofitBuilder = apilBuilder
        prefs = context.getSharedPreferences("COUCHBASE_SESSION_ID", Context.MODE_PRIVATE)
        sessionAdapter = moshi.adapter(
			CouchbaseSessionEndpoint.SessionId::class.java
		)
    }
}
