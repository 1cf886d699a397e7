/*
 * Handles values from a session-store stream. Kind 0 takes a user id and writes a user_session
 * document stamped with the current instant and the device model. Any other kind logs the received
 * Throwable.
 */
package app.login

import android.os.Build
import de.renmeno.mobile.logincomponent.data.UserDataSession
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import org.threeten.bp.Instant
import app.auth.User
import app.config4.InstantZoned

class SessionStoreConsumer(
    val owner: SessionStoreContext,
    val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        if (kind != 0) { // This covers case 1 and is the default
            val error = value as Throwable
            Logger.logThrowable(error, this.owner, "Session store error")
        } else { // Handles case 0 (String)
            val userId = value as String
            val repo = owner.sessionRepository

            val docId = repo.userSessionDocumentId
            // When the repository has no session document id, nothing is written and the user id
            // is dropped.
            if (docId != null) {
                val map = repo.userDataSessionAdapter.toJsonValue(
                    UserDataSession(
                        "user_session",
                        userId,
                        InstantZoned(Instant.now()),
                        Build.MODEL
                    )
                ) as Map<String, Any?>

                // User(userId) is the key passed to saveDocument, and its last flag is false here,
                // unlike the true used when the current user is saved.
                repo.couchbase.saveDocument(User(userId), docId, map, false)
            }
        }
    }
}
