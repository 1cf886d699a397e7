/*
 * Each overload returns a new stream wrapped in two operators, so callers must use the return
 * value. The RxJava 2 and 3 overloads mirror each other and differ only in their imported
 * scheduler classes.
 */
package app.util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as AndroidSchedulers3
import io.reactivex.rxjava3.schedulers.Schedulers as Schedulers3

// Work subscribes on the io scheduler and results arrive on the main thread; for RxJava 2 and 3.

fun <T : Any> io.reactivex.Single<T>.applySchedulers(): io.reactivex.Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * observeOn on a Flowable buffers items for the main thread and requests upstream in bounded
 * batches, so backpressure still holds.
 */
fun <T : Any> io.reactivex.Flowable<T>.applySchedulers(): io.reactivex.Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> io.reactivex.Observable<T>.applySchedulers(): io.reactivex.Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * A Completable emits no items, so only its completion or error moves to the main thread.
 */
fun io.reactivex.Completable.applySchedulers(): io.reactivex.Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> io.reactivex.rxjava3.core.Single<T>.applySchedulers(): io.reactivex.rxjava3.core.Single<T> =
    subscribeOn(Schedulers3.io()).observeOn(AndroidSchedulers3.mainThread())

fun <T : Any> io.reactivex.rxjava3.core.Flowable<T>.applySchedulers(): io.reactivex.rxjava3.core.Flowable<T> =
    subscribeOn(Schedulers3.io()).observeOn(AndroidSchedulers3.mainThread())

fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.applySchedulers(): io.reactivex.rxjava3.core.Observable<T> =
    subscribeOn(Schedulers3.io()).observeOn(AndroidSchedulers3.mainThread())

/**
 * Each overload matches only its own library's receiver type, so a stream never gets the other
 * version's schedulers.
 */
fun io.reactivex.rxjava3.core.Completable.applySchedulers(): io.reactivex.rxjava3.core.Completable =
    subscribeOn(Schedulers3.io()).observeOn(AndroidSchedulers3.mainThread())
