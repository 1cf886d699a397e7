package common.core.rx.extensions

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

/** The stream as a Flowable that buffers what its subscriber has not requested yet. */
fun <T> Observable<T>.toObservable(): Flowable<T> = toFlowable(BackpressureStrategy.BUFFER)
