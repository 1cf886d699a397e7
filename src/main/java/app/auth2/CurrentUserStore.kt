/*
 * Keeps the signed-in user's identity in three places: a user data id and a member id in private
 * shared preferences, the user's document in Couchbase, and two BehaviorProcessors that replay the
 * latest token and account to subscribers. loadIdentity reads the id from preferences, fetches the
 * document and turns it into a RegisteredUser with decoded barcode and QR bitmaps. deleteUserData
 * removes the document, clears both preference keys and pushes empty Optionals to both processors.
 * It holds the same instance lock as loadIdentity. onReplicationStopped deletes a stopped user
 * database after logout, and retries once on a computation thread if that deletion fails.
 */
package app.auth2

import android.content.Context
import android.graphics.BitmapFactory

import com.couchbase.lite.Blob
import com.couchbase.lite.CouchbaseLiteException

import app.auth.AuthStatus
import app.auth.CouchbaseWrapper
import app.auth.StoppedState
import app.auth.DefaultLogoutPolicy
import app.config.storage.SyncGatewayConfig
import app.auth.User as UserDatabase

import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse

import com.squareup.moshi.Moshi

import logging.logDebug
import logging.logInfo
import logging.Logger
import mapping.toRegisteredUser
import app.membership.AdacRegisteredUser as RegisteredUser
import io.reactivex.rxjava3.core.Completable
import app.state3.Optional2 as Optional

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passed as the first argument to both document calls below, the read in loadIdentity and the
 * delete in deleteUserData.
 */
internal val UserDataCollection = DefaultLogoutPolicy.instance

class CurrentUserStore(val couchbase: CouchbaseWrapper,
                        moshi: Moshi,
                        context: Context) {
    /**
     * LoginStepMapper replaces this with the observer that watches replication stop events. The
     * initial value wraps an empty runnable, so the field is never null.
     */
    var replicationDisposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.fromRunnable(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE)
    val ready: AtomicBoolean = AtomicBoolean(false)
    /**
     * Replays the latest identity token to new subscribers. It starts as an empty Optional,
     * meaning no token, and deleteUserData resets it to empty.
     */
    val tokenSubject = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault<Optional<IdentityModelResponse>>(
        Optional(null)
    )
    /**
     * Follows the same pattern as tokenSubject, but for the registered account: it starts empty
     * and is emptied again on delete.
     */
    val accountSubject =
        io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault<Optional<RegisteredUser>>(Optional(null))
    /**
     * Used by loadIdentity to turn the user document's property map into an IdentityModelResponse.
     */
    val identityAdapter = moshi.adapter(IdentityModelResponse::class.java)
    /**
     * Private preferences that hold both the user data id and the member id. Edits use apply, so
     * the disk write happens asynchronously.
     */
    val prefs = context.getSharedPreferences(
        "USER_DATA_ID",
        Context.MODE_PRIVATE
    )

    /** The signed-in user's id (their user data document's), null once it is deleted. */
    val userId: String? get() = prefs.getString("USER_DATA_ID_KEY", null)

    /** The sync gateway the user's personal data replicate from (a setting that points at this machine). */
    val serverUrl: String get() = synchronized(SyncGatewayConfig) { SyncGatewayConfig.SYNC_GATEWAY_URL }

    /**
     * This deletes user data from the DB [CouchbaseWrapper]
     * returns true if deleted successfully false otherwise
     * e.g. there was no user id to delete
     */
    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun deleteUserData(): Boolean {
        // A missing key yields null, and the method then returns false without touching the
        // database.
        val userId = prefs.getString(
            "USER_DATA_ID_KEY",
            null
        )
        logDebug(
            "[ACME_LOGIN_DEBUG] Delete ID= ${
                getUserMemberId()
            }"
        )

        // Both null and empty ids return false. For example, an id of "" leaves the document, the
        // preferences and both processors untouched.
        return userId?.let {
            if (it.isNotEmpty()) {
                // The document is deleted first. If deleteDocument throws CouchbaseLiteException,
                // the preferences and processors are not cleared and the exception reaches the
                // caller.
                couchbase.deleteDocument(
                    UserDataCollection,
                    it
                )
                // delete the user id
                prefs.edit()
                    .putString(
                        "USER_DATA_ID_KEY",
                        null
                    )
                    .apply()

                // Clears the member id as well, so getUserMemberId returns null afterwards.
                saveUserMemberId(null)

                // Current subscribers see the token and account become empty. Because the
                // processors replay their latest value, later subscribers also receive the empty
                // value.
                tokenSubject.onNext(Optional(null))

                accountSubject.onNext(Optional(null))

                true
            } else false
        } ?: false
    }

    @Synchronized
    fun loadIdentity(): RegisteredUser? {
        // Returns null when no user id is stored or when no document is found for that id.
        return prefs.getString(
            "USER_DATA_ID_KEY",
            null
        )?.let { userId ->
            couchbase.getDocument2(
                UserDataCollection,
                userId
            )
                ?.let {
                    // The whole property map is given to Moshi, so the identity fields are read
                    // from the document's top level.
                    val identity = identityAdapter.fromJsonValue(it.properties) as IdentityModelResponse?
                    Logger.logVerbose("Acme registered login properties $identity")
                    // The images are Blob attachments under these property names. A missing or
                    // non-Blob entry gives null and no bitmap.
                    val barcode =
                        it.properties["data_bar.png"] as? Blob
                    val qr =
                        it.properties["data_matrix.png"] as? Blob
                    // use closes the content stream after decoding. BitmapFactory.decodeStream
                    // returns null for data it cannot decode.
                    val bcBitmap =
                        barcode?.contentStream?.use { stream ->
                            BitmapFactory.decodeStream(
                                stream
                            )
                        }
                    val qrBitmap =
                        qr?.contentStream.use { stream ->
                            BitmapFactory.decodeStream(
                                stream
                            )
                        }
                    // If toRegisteredUser yields null, loadIdentity returns null and the decoded
                    // bitmaps are dropped.
                    toRegisteredUser(identity)
                        ?.withBitmaps(
                            barcode = bcBitmap,
                            qr = qrBitmap
                        )
                }
        }
    }

    /**
     * The member id is stored under its own preference key, separate from the user data id.
     */
    fun getUserMemberId(): String? {
        return prefs.getString(
            "USER_DATA_ADAC_ID",
            null
        ).also {
            logDebug(
                "[ACME_LOGIN_DEBUG] getUserAcmeId returns $it"
            )
        }
    }

    /**
     * A null memberId removes the stored value, since putString with null acts as a removal in
     * SharedPreferences.
     */
    fun saveUserMemberId(memberId: String?) {
        logDebug(
            "[ACME_LOGIN_DEBUG] saveUserAcmeId $memberId"
        )
        prefs.edit()
            .putString(
                "USER_DATA_ADAC_ID",
                memberId
            )
            .apply()
    }

    /**
     * The database is deleted only when all of these hold: the stop reason is LOGOUT, the stopped
     * database is a UserDatabase with a non-null userId, and that id equals loggedInDbId. For
     * example, reason LOGOUT with stopped id "u1" and logged-in id "u2" leaves the database in
     * place.
     */
    fun onReplicationStopped(replicationState: StoppedState,
                             loggedInDbId: String?,
                             openDb: Boolean) {
        val db = replicationState.database
        val authStatus = replicationState.reason
        // Any database that is not a UserDatabase gives null here, which rules out deletion.
        val stoppedDbId = (db as? UserDatabase)?.userId
        try {
            logInfo(
                "Replication stopped $authStatus"
            )
            if (authStatus == AuthStatus.LOGOUT && stoppedDbId != null && stoppedDbId == loggedInDbId) {
                couchbase.deleteDatabase(replicationState.database)
            }
        } catch (error: CouchbaseLiteException) {
            logInfo(
                "Error deleting db, will retry: $openDb"
            )
            // openDb works as a retry budget. The first failure schedules one more call with
            // openDb set to false, so a second failure only logs.
            if (openDb) {
                // try once more after a delay of 5 seconds
                val unit = TimeUnit.SECONDS
                val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation() ?: throw NullPointerException("scheduler is null")
                val retry = Completable.fromAction { onReplicationStopped(replicationState, loggedInDbId, false) }
                // The retry starts after 5 seconds on the computation scheduler. onErrorComplete
                // discards any other exception thrown by the retried call.
                retry.delaySubscription(5, unit, scheduler).onErrorComplete().subscribe()
            }
        }
    }
}
