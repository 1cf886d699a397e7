package app.login2

import app.auth2.AuthSession
import app.consumers.ActionConsumers
import app.mapping.UserDataFunctions
import app.rx.wrapObservable

// Mode 0 deletes the account, any other mode loads the user data.
class AuthRepositoryAction(val authRepository: AuthSession, val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Only mode 0 deletes; every other value, negatives included, loads the user data.
        return when (mode) {
            0 -> authRepository.deleteAccount()
            else -> {
                // Only this branch is passed through wrapObservable; mode 0 returns the
                // deleteAccount result unchanged.
                val userData = authRepository.getUserData().l(UserDataFunctions(6))
                val withErrorHandler = userData.doOnError(ActionConsumers(this, 6))
                val withErrorFallback = io.reactivex.rxjava3.internal.operators.flowable.FlowableOnErrorReturn(withErrorHandler, UserDataFunctions(7))
                wrapObservable(withErrorFallback)
            }
        }
    }
}
