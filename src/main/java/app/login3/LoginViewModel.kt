/*
 * View model for login that runs session checks and logout through authRepository on the io
 * scheduler and reports results on the main thread through stateLiveData and username. At
 * construction it also starts a computation-scheduler subscription that passes the current user id
 * to SessionStoreConsumer whenever the app comes to the foreground. Each stored subscription is
 * disposed in onCleared.
 */
package app.login3

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.login2.AuthRepositoryAction
import app.auth2.AuthSession
import app.auth2.ForceRefreshTokenUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.login.SessionStoreConsumer
import app.login.SessionStoreContext
import de.renmeno.mobile.core.backgrounddetectors.AppState

class LoginViewModel(
	val authRepository: AuthSession,
	context: Application,
	sessionTracker: SessionStoreContext,
	getUserDataStream: AuthRepositoryAction,
	forceRefreshTokenUseCase: ForceRefreshTokenUseCase,
) : AndroidViewModel(context) {

	/**
	 * combineLatest emits only after both streams have emitted, then again on each new user id and
	 * each foreground event, so the same id repeats on every return to the foreground.
	 */
	private val authState: Disposable = run {
		val authRepository = sessionTracker.authRepository
		// The id of each logged-in member, once per member.
		val authStream = authRepository.getSettings()
			.filter { it.value != null }
			.map { it.value!!.userId }
			.distinctUntilChanged()
		val foregroundStream =
			sessionTracker.backgroundDetector.observeAppState().filter { it == AppState.FOREGROUND }
		val scheduler = Schedulers.computation()
		// SessionStoreConsumer kind 0 receives each id, and kind 1 receives the error that ends
		// the stream.
		Flowable.combineLatest(authStream, foregroundStream) { userId, _ -> userId }
			.subscribeOn(scheduler)
			.observeOn(scheduler)
			.subscribe(SessionStoreConsumer(sessionTracker, 0), SessionStoreConsumer(sessionTracker, 1))
	}

	val stateLiveData: MutableLiveData<LoginState> = MutableLiveData<LoginState>().apply {
		value = LoginState.NEW
	}
	val username: ObservableField<String> = ObservableField("")

	/**
	 * Starts as an empty, live Disposable, so the first dispose call in requestLoginState cancels
	 * nothing.
	 */
	private var disposable: Disposable = Disposable.empty()
	private val memberDisposable: Disposable = Disposable.disposed()
	private val loginDisposable: Disposable = memberDisposable

	/**
	 * Has the auth repository check the session (a fresh token, then the current user); the
	 * result is logged, and a failure moves the state to ERROR. A new request replaces the last.
	 */
	fun requestLoginState() {
		disposable.dispose()
		disposable = authRepository
			.getRefreshInfo()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(LoginResultConsumer(this, 1), LoginResultConsumer(this, 0))
	}

	fun logout() {
		// Success clears username and sets LOGGED_OUT; an error goes to LoginResultConsumer kind
		// 0, which sets ERROR.
		authRepository
			.logout()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				username.set("")
				stateLiveData.value = LoginState.LOGGED_OUT
			}, LoginResultConsumer(this, 0))
	}

	override fun onCleared() {
		super.onCleared()
		memberDisposable.dispose()
		loginDisposable.dispose()
		authState.dispose()
		disposable.dispose()
	}
}
