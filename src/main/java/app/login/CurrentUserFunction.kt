/*
 * Runs one of four steps of the current-user flow, chosen by kind: 0 turns an MSAL token into an
 * identity request on the IO scheduler, 1 returns the account stream of the owner's
 * CurrentUserStore, 2 checks the identity response and may fetch membership card images, and any
 * other kind saves the identity and the images to Couchbase. The save pushes new values into the
 * same store subjects that kind 1 returns.
 */
package app.login

import app.adapter.CallbackAdapter
import app.auth2.CurrentUserStore
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import database.dispatch.TaskDispatcher
import io.reactivex.rxjava3.functions.Function
import app.holder.TypedHolder
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import logging.Logger
import app.session3.MembershipResultConsumer
import store.CurrentUserKey
import tls.handshake.TlsCertificateRequest
import io.reactivex.rxjava3.core.Single
import com.google.common.base.Optional

class CurrentUserFunction(
    val owner: TlsCertificateRequest,
    val kind: Int
) : Function<Any, Any?> {

    override fun apply(obj: Any): Any? {
        when (kind) {
            0 -> {
                val token = obj as MSALToken
                return this.owner.fetchUserIdentity(token.token, false).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            }
            1 -> {
                obj as xi.c_2<*>
                val userSessionStore = this.owner.third as CurrentUserStore
                // getAndSet(true) lets only the first call seed the subject from loadIdentity();
                // later calls return the subject without loading again.
                val andSet = userSessionStore.ready.getAndSet(true)
                val subject = userSessionStore.accountSubject
                if (!andSet) {
                    subject.c(xi.c_2(userSessionStore.loadIdentity()))
                }

                // Consecutive equal values are dropped, so a save that leaves the account
                // unchanged emits nothing new.
                return subject.distinctUntilChanged()
            }
            2 -> {
                val response = obj as IdentityModelResponse

                // A null success counts as a failure, just like false.
                return if (response.success == true) {
                    val holder = this.owner.fourth as TypedHolder
                    // An absent flag reads as false, so the card images are fetched unless the
                    // flag is explicitly true.
                    val isDisabled = (holder.extra as Optional<Boolean>).or(false)

                    var fetchCard = if (isDisabled!!) {
                        Logger.logVerbose(holder, "Membership card databars not fetched, feature is disabled")
                        Single.just(Optional.absent())
                    } else {
                        val tarifCodeId = response.userData?.membership?.priceInformation?.tarifCodeId

                        // Example: a tarifCodeId of 500000, or a member with no price information,
                        // skips both image requests and yields an absent card.
                        if (tarifCodeId == null || tarifCodeId == 500000) {
                            Logger.logVerbose(holder, "Membership card databars not applicable")
                            Single.just(Optional.absent())
                        } else {
                            val adapter = (holder.aux as Lazy<*>).value as IdentityApi

                            // Zips both card images into MembershipCardData; any failure falls back to an absent value
                            SingleOnErrorReturn(io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(Single.zip(io.reactivex.rxjava3.internal.operators.single.SingleMap(adapter.getDataBar(1024, true), BlobMapper(holder, 0)), io.reactivex.rxjava3.internal.operators.single.SingleMap(adapter.getDataMatrix(1024, true), BlobMapper(holder, 1)), TaskDispatcher(0)), MembershipResultConsumer(holder, 3)), BlobMapper(holder, 2), null)
                        }
                    }

                    io.reactivex.rxjava3.internal.operators.single.SingleMap(fetchCard, CallbackAdapter(response, 27))
                } else {
                    // The failure is turned into an IllegalArgumentException error, so the stream
                    // ends on its error path and emits no user.
                    Logger.logError(this.owner, "error $response")
                    Single.error(IllegalArgumentException("Error while fetching current user"))
                }
            }
            else -> {
                val pair = obj as Pair<IdentityModelResponse, Optional<*>>
                val userSessionStore = this.owner.third as CurrentUserStore

                // Locking the store keeps concurrent saves from interleaving the read of the doc
                // id, the write and the update of the pref.
                synchronized(userSessionStore) {
                    val map = userSessionStore.identityAdapter.toJsonValue(pair.first) as Map<String, Any>
                    Logger.logDebug(userSessionStore, "[ACME_LOGIN_DEBUG] Save Triggered for ID= ${pair.first.id}")
                    val mutableMap = map.toMutableMap()
                    // The images are added only when the card was fetched; otherwise the document
                    // is saved without them.
                    val value = pair.second.orNull() as MembershipCardData?
                    if (value != null) {
                        mutableMap.put("data_bar.png", value.barBlob)
                        mutableMap.put("data_matrix.png", value.matrixBlob)
                    }

                    mutableMap.put("type", "current_user_view")
                    // The document id stored by the last save is passed on to saveDocument; it is
                    // null before any save.
                    val docId = userSessionStore.prefs.getString("USER_DATA_ID_KEY", null)
                    Logger.logDebug(userSessionStore, "[ACME_LOGIN_DEBUG] Save is using cached ID= ${userSessionStore.getUserId()}")
                    val savedDocId = userSessionStore.couchbase.saveDocument(CurrentUserKey, docId, mutableMap, true)
                    // The document is read back and decoded so the returned model holds what was
                    // stored, including its docId. If decoding gives null, an empty model is
                    // returned and its docId is cached.
                    val properties = userSessionStore.couchbase.getDocument(CurrentUserKey, savedDocId)?.properties

                    val validId = userSessionStore.identityAdapter.fromJsonValue(properties) as IdentityModelResponse?
                    val updateModelIfEmptyOrReturn = validId ?: IdentityModelResponse()

                    userSessionStore.prefs.edit().putString("USER_DATA_ID_KEY", updateModelIfEmptyOrReturn.docId).apply()
                    userSessionStore.saveUserId(pair.first.id)
                    // Both subjects get new values only after the write: a copy of the saved
                    // model, and a fresh loadIdentity() result.
                    userSessionStore.tokenSubject.c(xi.c_2(updateModelIfEmptyOrReturn.copy()))
                    userSessionStore.accountSubject.c(xi.c_2(userSessionStore.loadIdentity()))
                    Logger.logDebug(userSessionStore, "Current user persisted: $updateModelIfEmptyOrReturn")
                    return updateModelIfEmptyOrReturn
                }
            }
        }
    }
}
