package app.session3

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

object SessionHolder {
	var logWriter: FileLogRotator? = null
	/**
	 * Starts as disposed, so nothing is held before a real subscription.
	 */
	var disposable: Disposable = Disposable.disposed()
	/** Whether the app is in the background, as the core's background detector last reported it. */
	val appInBackground = AtomicBoolean(false)
}
