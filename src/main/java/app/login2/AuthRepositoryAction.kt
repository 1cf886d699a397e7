package app.login2

import app.auth2.AuthSession
import de.renmeno.mobile.logincomponent.data.model.UserDataEntity
import io.reactivex.rxjava3.core.Flowable
import logging.logError

// Mode 0 deletes the account, any other mode loads the user data.
class AuthRepositoryAction(val authRepository: AuthSession, val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Only mode 0 deletes; every other value, negatives included, loads the user data.
        return when (mode) {
            0 -> authRepository.deleteAccount()
            else -> {
                // An empty user maps to NoMembership; an error is logged and ends the stream as
                // UserDataEntity.Error.
                val userData = authRepository.getSettings().switchMap { optional ->
                    val user = optional.value
                    Flowable.just(if (user != null) UserDataEntity.UserData(user) else UserDataEntity.NoMembership)
                }
                val withErrorHandler = userData.doOnError { logError(this, "Error getCurrentMember", it) }
                withErrorHandler.onErrorReturn { UserDataEntity.Error(it) }
            }
        }
    }
}
