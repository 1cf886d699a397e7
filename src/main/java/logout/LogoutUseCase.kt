package logout

import app.auth2.MsalAuthRepository
import app.login2.ReplicationStopHandler

/**
 * What logging out after an account deletion runs through (LogoutFunction): the MSAL sign-out and
 * the deletion of the user's database once its replication has stopped.
 */
class LogoutUseCase(
    val msalAuthRepository: MsalAuthRepository,
    val deleteDbUseCase: ReplicationStopHandler,
)
