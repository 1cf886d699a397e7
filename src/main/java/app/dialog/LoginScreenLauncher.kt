package app.dialog

import android.app.Activity
import app.auth2.AuthResult
import io.reactivex.rxjava3.core.Single

/** Opens the login screen; LoginCoordinator is the app's launcher. */
interface LoginScreenLauncher {
    /** Signs the user in from [activity] unless already signed in; NoOpResult when signed in. */
    fun launchLogin(activity: Activity): Single<AuthResult>
}
