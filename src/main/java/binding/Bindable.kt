/*
 * Puts RxJava 3 and RxJava 2 subscriptions into one shared container through a family of bind
 * overloads. Each full overload applies the two schedulers, subscribes with the given lambdas and
 * passes the result to keep or keep2. The receiver forms forward to those full overloads with the
 * default schedulers. The implementer supplies the disposables property and must set it before the
 * first bind; createDisposable swaps in a new container and clearDisposable empties the current
 * one.
 */
package binding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the subscriptions that it binds, so that they end together with it: each bind subscribes on
 * [subscribeOn] (io unless given), delivers on [observeOn] (the main thread unless given), adds the
 * subscription to [disposables] and returns it. The owner calls [clearDisposable] when it is
 * cleared or destroyed. An error goes to onError; without one it is dropped. RxJava 2 sources are bound the
 * same way, their subscription kept in [disposables] too.
 */
interface Bindable {

    /**
     * Every bind adds to whatever container this holds at call time, so subscriptions made before
     * a replacement stay in the old one.
     */
    var disposables: CompositeDisposable

    /** Ends every bound subscription; the owner calls it when it is cleared or destroyed, and can bind again after. */
    fun clearDisposable() {
        // clear() disposes each member but keeps the container open, unlike dispose(), which is
        // why later binds still take effect.
        disposables.clear()
    }

    /** Starts a new container; the old one is not disposed, so clear it first. */
    fun createDisposable() {
        // Later binds go into the new container; subscriptions in the old one can then only be
        // ended through the disposables that bind returned.
        disposables = CompositeDisposable()
    }

    /**
     * Hands back the same object it adds, so the caller can end one subscription early; a disposed
     * member stays in the container until the next clear.
     */
    private fun keep(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /**
     * An RxJava 2 Disposable is not an RxJava 3 one, so it is wrapped in an action that disposes
     * it, and clearing the container runs that action. The caller gets the RxJava 2 object back,
     * and disposing it directly leaves the wrapper in the container.
     */
    private fun keep2(disposable: io.reactivex.disposables.Disposable): io.reactivex.disposables.Disposable {
        disposables.add(Disposable.fromAction { disposable.dispose() })
        return disposable
    }

    /**
     * An error lambda is always passed to subscribe, even when onError is null, so RxJava does not
     * treat a failure as unhandled; it is just swallowed.
     */
    fun <T : Any> bind(source: Flowable<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable =
        keep(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    /**
     * subscribeOn decides where the source starts, and observeOn decides where both lambdas run.
     */
    fun <T : Any> bind(source: Observable<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable =
        keep(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    /**
     * onNext runs at most once, with the success value; the finished subscription stays in the
     * container until it is cleared.
     */
    fun <T : Any> bind(source: Single<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable =
        keep(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    /**
     * An empty Maybe ends without calling onNext or onError, because the two-lambda subscribe
     * ignores completion.
     */
    fun <T : Any> bind(source: Maybe<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable =
        keep(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    /**
     * With a null onComplete, subscribe still gets an action, one that does nothing.
     */
    fun bind(source: Completable, onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null,
             subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable =
        keep(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onComplete?.invoke() }, { onError?.invoke(it) }))

    // The receiver forms (`flowable.bind(onNext = { })`, `single.bind(onSuccess = { })`, `completable.bind()`).

    fun <T : Any> Flowable<T>.bind(onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
        bind(this, onNext, onError)

    /**
     * These receiver forms take no schedulers, so they always use io and the main thread; call the
     * full form to choose others.
     */
    fun <T : Any> Observable<T>.bind(onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
        bind(this, onNext, onError)

    /**
     * onSuccess is passed on as the onNext of the full Single overload.
     */
    fun <T : Any> Single<T>.bind(onSuccess: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
        bind(this, onSuccess, onError)

    fun <T : Any> Maybe<T>.bind(onSuccess: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
        bind(this, onSuccess, onError)

    /**
     * Inside the interface, this call resolves to the member overload that takes source, not back
     * to this extension.
     */
    fun Completable.bind(onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null): Disposable =
        bind(this, onComplete, onError)

    // RxJava 2 sources.

    fun <T : Any> bind(source: io.reactivex.Flowable<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io(),
                       observeOn: io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()): io.reactivex.disposables.Disposable =
        keep2(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    /**
     * RxJava 2 chains need RxJava 2 schedulers, so the defaults here come from the io.reactivex
     * packages.
     */
    fun <T : Any> bind(source: io.reactivex.Single<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null,
                       subscribeOn: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io(),
                       observeOn: io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()): io.reactivex.disposables.Disposable =
        keep2(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onNext(it) }, { onError?.invoke(it) }))

    fun bind(source: io.reactivex.Completable, onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null,
             subscribeOn: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io(),
             observeOn: io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()): io.reactivex.disposables.Disposable =
        keep2(source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe({ onComplete?.invoke() }, { onError?.invoke(it) }))

    /**
     * The receiver's RxJava 2 type picks the RxJava 2 overload, so the subscription goes through
     * keep2.
     */
    fun <T : Any> io.reactivex.Flowable<T>.bind(onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): io.reactivex.disposables.Disposable =
        bind(this, onNext, onError)

    fun <T : Any> io.reactivex.Single<T>.bind(onSuccess: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): io.reactivex.disposables.Disposable =
        bind(this, onSuccess, onError)

    fun io.reactivex.Completable.bind(onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null): io.reactivex.disposables.Disposable =
        bind(this, onComplete, onError)
}
