/*
 * Provides bind overloads that subscribe an RxJava Completable, Flowable, Observable or Single and
 * add the resulting Disposable to the shared disposables container. By default work is subscribed
 * on the io scheduler and results arrive on the Android main thread. clearDisposable cancels
 * everything added so far, and createDisposable swaps in a fresh container for use after the old
 * one was disposed.
 */
package de.renmeno.mobile.travelsuite.ui.base

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

interface BaseDisposableParent {

    /**
     * It is a var so that createDisposable can replace the container.
     */
    var disposables: CompositeDisposable

    fun bind(
        completable: Completable,
        onComplete: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        subscribeOn: Scheduler = Schedulers.io(),
        observeOn: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable {
        return completable
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ onComplete?.invoke() }, { onError?.invoke(it) })
            .also { disposables.add(it) }
    }

    fun <T> bind(
        flowable: Flowable<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        subscribeOn: Scheduler = Schedulers.io(),
        observeOn: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable {
        return flowable
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ onNext(it) }, { onError?.invoke(it) })
            .also { disposables.add(it) }
    }

    fun <T> bind(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        subscribeOn: Scheduler = Schedulers.io(),
        observeOn: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable {
        return observable
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ onNext(it) }, { onError?.invoke(it) })
            .also { disposables.add(it) }
    }

    fun <T> bind(
        single: Single<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        subscribeOn: Scheduler = Schedulers.io(),
        observeOn: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable {
        return single
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ onNext(it) }, { onError?.invoke(it) })
            .also { disposables.add(it) }
    }

    fun clearDisposable() {
        // Unlike dispose, clear leaves the container usable, so later binds still subscribe
        // normally.
        disposables.clear()
    }

    fun createDisposable() {
        // The old container is not disposed here, so anything still held in it keeps running.
        disposables = CompositeDisposable()
    }
}
