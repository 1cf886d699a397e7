package app.session3

import app.datastore.AppHelper
import app.disposables.Disposable
import app.disposables.DisposedSentinel
import streams.Subject

object SessionHolder {
	var logWriter: FileLogRotator? = null
	/**
	 * Starts as the disposed sentinel, so nothing is held before a real subscription.
	 */
	private var disposable: Disposable = DisposedSentinel.INSTANCE
	private val subject = Subject(AppHelper())
}
