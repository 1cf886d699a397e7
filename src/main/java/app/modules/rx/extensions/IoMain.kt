/*
 * Gives each Rx type the same one-call switch, so its work runs off the main thread and its
 * callbacks run on it. VehicleListViewModel writes this pair by hand.
 */
package app.modules.rx.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Subscribes on the io scheduler and delivers on the main thread.

fun <T : Any> Single<T>.ioMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * observeOn on a Flowable buffers up to its default prefetch, so the source is held to downstream
 * demand.
 */
fun <T : Any> Flowable<T>.ioMain(): Flowable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.ioMain(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioMain(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
