package interop

/**
 * Hands RxJava 3 streams to RxJava 2 callers (such as work-rxjava2's RxWorker) through their
 * common Reactive Streams publisher.
 */
fun <T : Any> io.reactivex.rxjava3.core.Flowable<T>.toFlowable(): io.reactivex.Flowable<T> =
    io.reactivex.Flowable.fromPublisher(this)

fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toSingle(): io.reactivex.Single<T> =
    io.reactivex.Single.fromPublisher(toFlowable().toFlowable())
