package app.auth2

import app.membership.AdacRegisteredUser
import app.state3.Optional2
import io.reactivex.rxjava3.core.Flowable

/**
 * The user data stream of the MSAL repository (cached user first, then the fetched one).
 */
class MsalAuthRepositoryAdapter(
    val msalAuthRepositoryDelegate: MsalAuthRepository) {
    val delegateClass: Class<*> = MsalAuthRepository::class.java

    fun getUserDataStream(): Flowable<Optional2<AdacRegisteredUser>> = (msalAuthRepositoryDelegate as AuthSession).getSettings()
}
