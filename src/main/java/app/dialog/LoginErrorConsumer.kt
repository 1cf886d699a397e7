package app.dialog

import androidx.fragment.app.FragmentActivity
import logging.loge
import com.microsoft.identity.common.java.exception.UserCancelException
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Consumer that shows an error dialog for a failed login and stores a disposable that dismisses it
 * in [errorDisposable]. A [UserCancelException] shows no dialog.
 */
internal class LoginErrorConsumer(private val errorDisposable: Ref.ObjectRef<Disposable?>,
                                  private val viewModel: LoginCoordinator,
                                  private val activity: FragmentActivity) : Consumer<Throwable> {
    /**
     * A null throwable is treated like a user cancel: no dialog is shown.
     */
    override fun accept(throwable: Throwable?) {
        val fragmentManager = activity.supportFragmentManager
        // A disposable is always stored, never null, so the caller can dispose it without checking
        // which branch ran.
        errorDisposable.element = when {
            // We don't want to show an error message if the user cancelled the login operation.
            throwable != null && throwable !is UserCancelException -> {
                viewModel.loge("Error occurred $throwable")
                val dialog = LoginErrorDialog()
                // The tag lets the fragment manager find this dialog again.
                dialog.show(fragmentManager, "LoginScreenLauncher.Error.Tag")
                // The inner dialog is null before it is created or after it is gone, so dismissing
                // is skipped then.
                Disposables.fromAction { dialog.dialog?.dismiss() }
            }
            else -> Disposables.empty()
        }
    }
}
