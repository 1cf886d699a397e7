package app.legal

import app.auth2.AuthSession
import app.auth2.MembershipState
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Inject

/** The signed-in user's membership state, NONE while no registered user is known. */
class GetUserTypeUseCase @Inject constructor(private val authRepository: AuthSession) {
    operator fun invoke(): Flowable<MembershipState> =
        authRepository.getSettings().map { it.value?.userType ?: MembershipState.NONE }
}
