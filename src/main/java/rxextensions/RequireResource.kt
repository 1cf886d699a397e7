package rxextensions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs a repository's storage chain on the I/O threads, away from the thread that subscribes.
 */
fun <T : Any> Single<T>.requireResource(): Single<T> = subscribeOn(Schedulers.io())

fun Completable.requireResource(): Completable = subscribeOn(Schedulers.io())
