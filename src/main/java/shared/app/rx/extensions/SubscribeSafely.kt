package shared.app.rx.extensions

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with both callbacks, so an error always reaches [onError] and never the global
 * error handler.
 */
fun Completable.subscribeSafely(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onComplete, onError)
