/*
 * Runs one deferred callback as an RxJava Action, picked by the kind fixed at construction and
 * applied to the one target object. The callbacks dismiss dialogs, close a stream, fire a
 * session-expired listener, stop a puller, publish account-deletion or logout state, dispose a
 * held subscription, invoke a function or run an activity's login callbacks. Some kinds only write
 * a log line.
 */
package app.focus

import app.account.delete.DeleteUserViewModel
import app.dialog.LoginErrorDialog
import app.disposables.Disposable
import app.login.LoginSessionController
import app.login.SessionExpiredListener
import app.login2.LoginSystemInitializer
import app.login3.LoginState
import app.login3.LoginViewModel
import app.sync2.PullerStatusListener
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import io.reactivex.rxjava3.functions.Action
import e.DialogHost
import logging.Logger
import kotlin.jvm.internal.Ref
import licensing.LicenseViewModel
import java.io.InputStream

class DeferredAction(
    private val target: Any,
    private val kind: Int,
) : Action {

    override fun run() {
        // Each branch casts the target to the type its kind expects only when run() executes, so a
        // mismatched kind and target fails here with a ClassCastException rather than at
        // construction.
        when (kind) {
            0 -> (target as DialogHost).dismiss()
            1 -> {
                val viewModel = target as LicenseViewModel
                Logger.logInfo(viewModel, "Licenses fetched")
            }
            // Any failure from close() is swallowed, so this action never propagates a close
            // error.
            2 -> try {
                (target as InputStream).close()
            } catch (ignored: Throwable) {
                // Errors while closing are ignored.
            }
            3 -> {
                val controller = target as LoginSessionController
                (controller.externalAuthSessionExpiredListener.get() as SessionExpiredListener?)?.onSessionExpired()
                Logger.logInfo(controller, "DEBUG LOGIN: Handle session expire success!")
            }
            4 -> {
                val initializer = target as LoginSystemInitializer
                Logger.logInfo(initializer, "DEBUG LOGIN: InitializeLoginSystemUseCase FINISH")
            }
            5 -> {
                val listener = target as PullerStatusListener
                Logger.logDebug(listener, "Stopping puller after delay")
                listener.puller.stop()
            }
            6 -> {
                val viewModel = target as DeleteUserViewModel
                Logger.logWarning(viewModel, "User account deleted successfully")
                viewModel.deleteUserState.value = DeleteUser.UserDeleted
            }
            7 -> {
                val viewModel = target as LoginViewModel
                // The username is reset before the state becomes LOGGED_OUT, so anything reacting
                // to that state already sees the reset name.
                viewModel.username.value = ""
                viewModel.stateLiveData.value = LoginState.LOGGED_OUT
            }
            8 -> {
                // The ref's element is read when the action runs, so the disposable stored there
                // by then is the one disposed.
                val ref = target as Ref.ObjectRef<*>
                (ref.element as Disposable).dispose()
            }
            9 -> {
                val dialog = (target as LoginErrorDialog).dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (() -> Any?)?
                function?.invoke()
            }
            else -> TripsAppBaseActivity.runLoginCallbacks(target as TripsAppBaseActivity)
        }
    }
}
