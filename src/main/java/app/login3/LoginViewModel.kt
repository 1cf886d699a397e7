package app.login3

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData as g0
import app.login2.AuthRepositoryAction
import app.auth2.AuthSession
import app.auth2.ForceRefreshTokenUseCase
import app.disposables.AtomicReferenceDisposable
import app.disposables.Disposable
import app.disposables.DisposedSentinel
import app.login.SessionConsumer
import app.login.SessionStoreContext
import app.sync2.SelectorFunction
import combine.StateCombiner
import flow.EventStream
import flowops.SelectedStream
import flowops.SourcedStream
import flowops.TransformedStream
import functions.FunctionDefaults
import app.focus.IndexedAction
import java.util.concurrent.atomic.AtomicReference
import lambdas.StreamFunction
import observers.CallbackObserver
import rxutil.onIoSchedulerTransformer
import schedulers.SchedulerPool
import subscribers.CallbackSubscriber
import subscription.SubscriptionTools

class LoginViewModel(
	val authRepository: AuthSession,
	context: Application,
	sessionTracker: SessionStoreContext,
	getUserDataStream: AuthRepositoryAction,
	forceRefreshTokenUseCase: ForceRefreshTokenUseCase,
) : AndroidViewModel(context) {

	/**
	 * Built during construction and kept, so that onCleared can cancel the subscription.
	 */
	private val authState: CallbackSubscriber = run {
		val authStream = SourcedStream(
			SelectedStream(
				TransformedStream(sessionTracker.authRepository.state(), StreamFunction(24), 0),
				StreamFunction(25),
				0,
			),
		)
		val foregroundStream =
			TransformedStream(sessionTracker.backgroundDetector.state(), StreamFunction(26), 0)
		val scheduler = SchedulerPool.defaultScheduler
		val subscriber = CallbackSubscriber(
			SessionConsumer(sessionTracker, 0),
			SessionConsumer(sessionTracker, 1),
			FunctionDefaults.emptyAction,
		)
		// Emits only once both the auth stream and the foreground stream have emitted. After that,
		// it emits on every change. Subscribing and observing both use the default scheduler.
		EventStream.combineLatest(authStream, foregroundStream, StateCombiner(1))
			.subscribeOn(scheduler)
			.observeOn(scheduler)
			.subscribe(subscriber)
		subscriber
	}

	/**
	 * Observers see NEW before any login result arrives.
	 */
	val stateLiveData: g0<LoginState> = g0<LoginState>().apply {
		l(LoginState.NEW)
	}
	val username: ObservableField<String> = ObservableField("")

	private var disposable: AtomicReference<*> = AtomicReferenceDisposable(
		FunctionDefaults.emptyRunnable,
		1,
	)
	private val memberDisposable: Disposable = DisposedSentinel.INSTANCE
	/**
	 * This is the same sentinel instance as memberDisposable, so both fields dispose the same
	 * object.
	 */
	private val loginDisposable: Disposable = memberDisposable

	init {
		// mapped views of the member data; the results are not kept
		val memberMutable = g0<Any?>()
		Transformations.map(memberMutable, SelectorFunction(4))
		Transformations.map(memberMutable, SelectorFunction(5))
	}

	fun logout() {
		authRepository
			.logout()
			.onIoSchedulerTransformer()
			.subscribe(CallbackObserver(IndexedAction(this, 7), LoginResultConsumer(this, 0)))
	}

	override fun onCleared() {
		super.onCleared()
		memberDisposable.dispose()
		loginDisposable.dispose()
		// The auth subscription is cancelled here. Without this, it outlives the view model.
		SubscriptionTools.cancel(authState)
		(disposable as Disposable).dispose()
	}
}
