package app.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.auth2.NoOpResult
import app.security.bindSingle
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

/**
 * Adds [fragment] as [BaseActivity.addFragment] does. One that requires authentication is added
 * only for a logged-in user (login state NoOpResult); a logged-out user is sent to the login, and
 * the fragment is added once the login and its user data migration have completed.
 */
fun TripsAppBaseActivity<*>.addFragment(fragment: Fragment, @IdRes containerId: Int, requiresAuthentication: Boolean) {
    if (!requiresAuthentication) {
        addFragment(fragment = fragment, containerId = containerId)
        return
    }
    bindSingle(loginViewModel.authRepository.getProfile().firstOrError(), onSuccess = { loginState ->
        if (loginState is NoOpResult) {
            addFragment(fragment = fragment, containerId = containerId)
        } else {
            doAfterLogin { addFragment(fragment = fragment, containerId = containerId) }
            loginWithUserDataMigration()
        }
    })
}
