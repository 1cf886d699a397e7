package app.auth2

import io.reactivex.rxjava3.core.Flowable

/**
 * The login state stream of the MSAL repository, as AuthRepository subscribes to it.
 */
class RepositoryDelegate(val msalAuthRepositoryDelegate: MsalAuthRepository) {
    val repositoryClass: Class<*> = MsalAuthRepository::class.java

    fun getLoginStateStream(): Flowable<AuthResult> = msalAuthRepositoryDelegate.getProfile()
}
