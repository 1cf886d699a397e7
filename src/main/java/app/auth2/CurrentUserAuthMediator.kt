package app.auth2

import app.login.IdentityApi
import app.login.MembershipCardData
import app.membership.AdacRegisteredUser
import app.state3.Optional2
import app.sync2.CouchbaseSessionManager
import com.couchbase.lite.Blob
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import okhttp3.ResponseBody

/**
 * The current user of the MSAL repository: the identity fetched with the user's token, stored with
 * the membership card images in the user session store, and the login state that a token gives.
 */
class CurrentUserAuthMediator(
    val currentUserRepository: CurrentUserStore,
    val couchbaseSessionRepository: CouchbaseSessionManager,
    apilRetrofitBuilder: ApilRetrofitBuilder,
    /** The membership card feature switch; while it is off no card images are fetched. */
    private val membershipCardsDisabled: Boolean,
) {
    /** The identity service, built on first use. */
    val delegate: IdentityApi by lazy { apilRetrofitBuilder.create(IdentityApi::class.java) }

    fun loginState(loggedIn: Boolean): AuthResult =
        if (loggedIn) NoOpResult.INSTANCE else NotLoggedIn(LoginError.NO_CREDENTIALS)

    /** Deletes the stored user and forgets the sync session. */
    fun logout(): Completable = Completable.fromAction {
        currentUserRepository.deleteUserData()
        couchbaseSessionRepository.clearSessionId()
        couchbaseSessionRepository.clearOwnerId()
    }

    /**
     * The stored user; only the first call loads it from the store, later calls share what the
     * store's subject holds.
     */
    fun currentUserFromCache(): Flowable<Optional2<AdacRegisteredUser>> {
        val store = currentUserRepository
        if (!store.ready.getAndSet(true)) {
            store.accountSubject.onNext(Optional2(store.loadIdentity()))
        }
        return store.accountSubject.distinctUntilChanged()
    }

    /** Fetches the user's identity and card images with the token and stores them. */
    fun fetchCurrentUser(token: MSALToken): Single<IdentityModelResponse> =
        fetchUserIdentity(token.token, false)
            .flatMap { response -> fetchMembershipCard(response).map { card -> saveCurrentUser(response, card) } }

    /**
     * The API is queried when id is non-empty or highPriority is set. An empty or null id without
     * priority gives an unsuccessful response without calling the API.
     */
    fun fetchUserIdentity(id: String?, highPriority: Boolean): Single<IdentityModelResponse> =
        if (!id.isNullOrEmpty() || highPriority) {
            delegate.getUser().doOnError { Logger.logThrowable(it, this, "Error while fetching current user") }
        } else {
            Single.just(IdentityModelResponse(success = false))
        }

    private fun fetchMembershipCard(response: IdentityModelResponse): Single<Optional2<MembershipCardData>> {
        // success is nullable; null counts as failure and yields an error.
        if (response.success != true) {
            Logger.logError(this, "error $response")
            return Single.error(IllegalArgumentException("Error while fetching current user"))
        }
        if (membershipCardsDisabled) {
            Logger.logVerbose(this, "Membership card databars not fetched, feature is disabled")
            return Single.just(Optional2(null))
        }
        val tarifCodeId = response.userData?.membership?.priceInformation?.tarifCodeId
        // No tariff code, or code 500000, means no card images.
        if (tarifCodeId == null || tarifCodeId == 500000) {
            Logger.logVerbose(this, "Membership card databars not applicable")
            return Single.just(Optional2(null))
        }
        // Both images are requested at width 1024 with a transparent background; any failure
        // falls back to no card.
        return Single.zip(
            delegate.getDataBar(1024, true).map(::toBlob),
            delegate.getDataMatrix(1024, true).map(::toBlob),
        ) { bar, matrix -> Optional2(MembershipCardData(bar, matrix)) }
            .doOnSuccess { Logger.logDebug(this, "Membership card databars fetched") }
            .onErrorReturn {
                Logger.logError(this, "Error fetching membership card databars: $it")
                Optional2(null)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun toBlob(body: ResponseBody): Blob = Blob(body.contentType().toString(), body.bytes())

    /**
     * Stores the identity (with the card images, if any) as the current user document and hands
     * the stored user to the store's subjects.
     */
    fun saveCurrentUser(response: IdentityModelResponse, card: Optional2<MembershipCardData>): IdentityModelResponse {
        val store = currentUserRepository
        // Locking on the store keeps the id read, save and id update of one save from
        // interleaving with another.
        synchronized(store) {
            @Suppress("UNCHECKED_CAST")
            val properties = (store.identityAdapter.toJsonValue(response) as Map<String, Any?>).toMutableMap()
            Logger.logDebug(store, "[ACME_LOGIN_DEBUG] Save Triggered for ID= ${response.id}")
            // Without a card value the saved document has no image entries.
            card.value?.let {
                properties["data_bar.png"] = it.barBlob
                properties["data_matrix.png"] = it.matrixBlob
            }
            properties["type"] = "current_user_view"
            val docId = store.prefs.getString("USER_DATA_ID_KEY", null)
            val savedDocId = store.couchbase.saveDocument(UserDataCollection, docId, properties, true)
            val saved = store.couchbase.getDocument2(UserDataCollection, savedDocId)?.properties
                ?.let { store.identityAdapter.fromJsonValue(it) } ?: IdentityModelResponse()

            store.prefs.edit().putString("USER_DATA_ID_KEY", saved.docId).apply()
            store.saveUserMemberId(response.id)
            // Subjects are updated only after prefs and the user id are saved.
            store.tokenSubject.onNext(Optional2(saved.copy()))
            store.accountSubject.onNext(Optional2(store.loadIdentity()))
            Logger.logDebug(store, "Current user persisted: $saved")
            return saved
        }
    }
}
