/*
 * Rx consumer for LoginViewModel whose kind picks the reaction: 0 ignores the value, shows the
 * login-error label in username and sets ERROR; any other kind only logs the value.
 */
package app.login3

import android.app.Application
import logging.Logger
import app.resources5.R
import io.reactivex.rxjava3.functions.Consumer

class LoginResultConsumer(private val loginViewModel: LoginViewModel, private val kind: Int) :
	Consumer<Any> {
	override fun accept(t: Any) {
		when (kind) {
			0 -> {
				loginViewModel.username.set(
					loginViewModel.getApplication<Application>().getString(
						R.string.login_generic_label_login_error,
					),
				)
				loginViewModel.stateLiveData.setValue(
					LoginState.ERROR,
				)
			}

			else -> {
				Logger.logInfo(loginViewModel, "Request validation completed. Valid: $t")
			}
		}
	}
}
