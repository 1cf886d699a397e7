/*
 * Gathers small helpers for an Android app: RxJava subscriptions tied to a Bindable, coroutine
 * pass-throughs, view animations, status-bar and window-inset handling, stream reading, HTTP token
 * parsing, kotlinx.serialization helpers and the null checks used by injection code. Each
 * subscribe helper subscribes on one scheduler, observes on another and adds the Disposable to the
 * Bindable's disposables. The bind helpers default to io and the main thread and hand the work to
 * Bindable.bind. Most receiver extensions and AppUtils members just forward to the top-level
 * functions. makeStatusBarTranslucent depends on getWindowInsets, which may wait for the decor
 * view to attach before it emits. onRxError reads the shared volatileErrorHandler.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package app.security

import app.ui.adapter.BindingViewHolder
import app.ui.adapter.BindingViewHolderFactory
import anim.AnimationEndListener
import anim.VisibilityGoneAnimatorListener
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import binding.Bindable
import bundles.BundleWriter
import injection.Injector
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule
import androidx.core.view.WindowInsetsCompat
import org.apache.http.message.ParserCursor
import org.apache.http.util.CharArrayBuffer
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.BitSet
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

@Volatile
public var volatileErrorHandler: Consumer<in Throwable>? = null

public var storedThread: Thread? = null

/**
 * Only these four characters count as whitespace, so a non-breaking space or another Unicode space
 * is kept as part of a word by parseToken.
 */
public fun isTokenWhitespace(ch: Char): Boolean {
    return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n'
}

/**
 * Hands straight to CoroutineScope.launch; with the defaults the block runs in the scope's own
 * context and is scheduled at once, and the returned Job is what cancels it.
 */
public fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    return scope.launch(context, start, block)
}

/**
 * Empty context and DEFAULT start, so the block runs in the scope's context at once; its result or
 * exception comes back through await on the Deferred.
 */
public fun <T> asyncCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> {
    return scope.async(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)
}

/**
 * Uses asFlowable from kotlinx-coroutines-rx3; T is bounded by Any because Rx streams carry no
 * null items, and the flow is collected only once the Flowable is subscribed.
 */
public fun <T : Any> toFlowable(flow: Flow<T>): Flowable<T> {
    return flow.asFlowable()
}

/**
 * The Int is passed to the Toast.makeText overload that takes a string resource id, and the toast
 * uses LENGTH_LONG.
 */
public fun Activity.showToast(int: Int): Unit {
    Toast.makeText(this, int, Toast.LENGTH_LONG).show()
}

/**
 * The handler is read once, so a concurrent change applies only to later errors. Null becomes a
 * NullPointerException. Any type outside the six listed is passed to UndeliverableException together with the
 * original error, and the listed types go through unchanged.
 */
public fun onRxError(error: Throwable?): Unit {
    val handler: Consumer<in Throwable>? = volatileErrorHandler
    val e: Throwable = if (error == null) {
        NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
    } else if (error !is OnErrorNotImplementedException && error !is MissingBackpressureException
            && error !is IllegalStateException && error !is NullPointerException
            && error !is IllegalArgumentException && error !is CompositeException) {
        io.reactivex.exceptions.UndeliverableException(error)
    } else {
        error
    }
    // When the handler itself throws, that throwable goes to the uncaught handler first. No return
    // follows the catch, so the original error is then printed and reported as well.
    if (handler != null) {
        try {
            handler.accept(e)
            return
        } catch (handlerError: Throwable) {
            handlerError.printStackTrace()
            val thread: Thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, handlerError)
        }
    }
    // Reached when there is no handler or the handler failed; the error is printed and passed to
    // the current thread's uncaught exception handler rather than thrown here.
    e.printStackTrace()
    val thread: Thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}

/**
 * Reads from cursor.pos up to the first delimiter or the cursor's upper bound, leaving the cursor
 * on the delimiter without consuming it. Leading and trailing whitespace is dropped. For example,
 * with buffer "  a  b ;c" and delimiters {';'}, the result is "a b" and the cursor stops on ';'.
 * Each delimiter is looked up in the BitSet by its character code.
 */
public fun parseToken(buffer: CharArrayBuffer, cursor: ParserCursor, delimiters: BitSet): String {
    val builder = StringBuilder()
    // Marks that the last run was whitespace, so a space is written only when another word
    // follows; this is why a trailing run never adds a space.
    var whitespace = false
    while (!cursor.atEnd()) {
        val current: Char = buffer.get(cursor.pos)
        if (delimiters.get(current.code)) {
            break
        }
        // The inner scans stop at the cursor's upper bound, not at the buffer's length, so text
        // beyond the cursor's range is never read.
        val upperBound: Int = cursor.upperBound
        if (isTokenWhitespace(current)) {
            // skip the whole run of whitespace
            var pos: Int = cursor.pos
            while (pos < upperBound && isTokenWhitespace(buffer.get(pos))) {
                pos++
            }
            cursor.updatePos(pos)
            whitespace = true
        } else {
            // whitespace between words collapses into a single space
            if (whitespace && builder.length > 0) {
                builder.append(' ')
            }
            var pos: Int = cursor.pos
            while (pos < upperBound) {
                val ch: Char = buffer.get(pos)
                // A word stops at a delimiter or at whitespace, which hands control back to the
                // outer loop to either end the token or collapse the whitespace.
                if (delimiters.get(ch.code) || isTokenWhitespace(ch)) {
                    break
                }
                pos++
                builder.append(ch)
            }
            cursor.updatePos(pos)
            whitespace = false
        }
    }
    return builder.toString()
}

/**
 * Pairs are first written to a fresh Bundle by BundleWriter.putPairs and then merged with
 * putExtras, so extras already on the intent under other keys are kept and same-named keys are
 * replaced.
 */
public fun Intent.putExtraPairs(vararg extras: Pair<String, Any?>): Unit {
    val bundle = Bundle()
    BundleWriter.putPairs(bundle, extras)
    putExtras(bundle)
}

/**
 * Reads in 4096-byte chunks until read returns -1 and buffers the whole stream in memory; a read
 * of 0 simply loops. The stream is not closed here, so the caller still owns it.
 */
@Throws(IOException::class)
public fun readAllBytes(stream: InputStream): ByteArray {
    val output = ByteArrayOutputStream()
    val chunk = ByteArray(4096)
    while (true) {
        val read: Int = stream.read(chunk, 0, 4096)
        if (read < 0) {
            return output.toByteArray()
        }
        output.write(chunk, 0, read)
    }
}

/** Reads until [length] bytes are read or the stream ends; returns the number of bytes read. */
public fun readFully(stream: InputStream, buffer: ByteArray, length: Int): Int {
    var total = 0
    // If the stream ends early the count is below length. For example, with length 10 and reads of
    // 4, 3 and then -1, the result is 7 and bytes 0..6 of buffer are filled. A length of 0 returns
    // 0 without reading.
    while (total < length) {
        val read: Int = stream.read(buffer, total, length - total)
        if (read < 0) {
            break
        }
        total += read
    }
    return total
}

/**
 * Blocks the calling thread until the block and its child coroutines finish, then returns the
 * block's result or rethrows its exception.
 */
public fun <T> runBlockingCoroutine(context: CoroutineContext, function: suspend CoroutineScope.() -> T): T {
    return runBlocking(context, function)
}

/**
 * Writes the surrounding text and selection into EditorInfo.extras under the keys that
 * EditorInfoCompat reads, creating the Bundle if it is missing. The text is copied into a
 * SpannableStringBuilder. Null text is stored as a null value under the key, and both selection
 * offsets are stored as given without range checks.
 */
public fun setSurroundingText(editorInfo: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int): Unit {
    if (editorInfo.extras == null) {
        editorInfo.extras = Bundle()
    }
    val surroundingText: SpannableStringBuilder? = if (text != null) SpannableStringBuilder(text) else null
    editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingText)
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
}

public fun <T : Any> subscribeSingle(
    bindable: Bindable,
    single: Single<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)?,
    subscribeOn: Scheduler,
    observeOn: Scheduler,
): Disposable {
    // An error consumer is always passed, so a null onError drops errors here instead of sending
    // them to the global Rx error handler. Adding the Disposable to bindable.disposables ties its
    // lifetime to the owner's other subscriptions.
    val disposable: Disposable = single.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(onNext, { error -> onError?.invoke(error) })
    bindable.disposables.add(disposable)
    return disposable
}

public fun <T : Any> subscribeMaybe(
    bindable: Bindable,
    maybe: Maybe<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)?,
    subscribeOn: Scheduler,
    observeOn: Scheduler,
): Disposable {
    // A Maybe that completes empty calls neither onNext nor onError.
    val disposable: Disposable = maybe.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(onNext, { error -> onError?.invoke(error) })
    bindable.disposables.add(disposable)
    return disposable
}

public fun <T : Any> subscribeObservable(
    bindable: Bindable,
    observable: Observable<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)?,
    subscribeOn: Scheduler,
    observeOn: Scheduler,
): Disposable {
    // Every item reaches onNext on the observeOn scheduler, and completion is ignored.
    val disposable: Disposable = observable.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ value -> onNext(value) }, { error -> onError?.invoke(error) })
    bindable.disposables.add(disposable)
    return disposable
}

public fun subscribeCompletable(
    bindable: Bindable,
    completable: Completable,
    onComplete: (() -> Unit)?,
    onError: ((Throwable) -> Unit)?,
    subscribeOn: Scheduler,
    observeOn: Scheduler,
): Disposable {
    // A null onComplete means completion just ends the subscription silently.
    val disposable: Disposable = completable.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ onComplete?.invoke() }, { error -> onError?.invoke(error) })
    bindable.disposables.add(disposable)
    return disposable
}

public fun <T : Any> subscribeFlowable(
    bindable: Bindable,
    flowable: Flowable<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)?,
    subscribeOn: Scheduler,
    observeOn: Scheduler,
): Disposable {
    // Items cross to the observeOn scheduler through its buffer, so onNext runs there in emission
    // order.
    val disposable: Disposable = flowable.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(onNext, { error -> onError?.invoke(error) })
    bindable.disposables.add(disposable)
    return disposable
}

/**
 * The defaults run the source on the io scheduler and deliver to the main thread; how the
 * subscription is held is up to Bindable.bind.
 */
public fun <T : Any> bindFlowable(
    bindable: Bindable,
    flowable: Flowable<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
):
        Disposable {
    return bindable.bind(flowable, onNext, onError, subscribeOn, observeOn)
}

public fun <T : Any> bindSingle(
    bindable: Bindable,
    single: Single<T>,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
):
        Disposable {
    return bindable.bind(single, onSuccess, onError, subscribeOn, observeOn)
}

/**
 * The Disposable returned by bind is discarded here, so callers cannot dispose this one
 * subscription on its own.
 */
public fun <T : Any> bindObservable(
    bindable: Bindable,
    observable: Observable<T>,
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
) {
    bindable.bind(observable, onNext, onError, subscribeOn, observeOn)
}

public fun bindCompletable(
    bindable: Bindable,
    completable: Completable,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
) {
    bindable.bind(completable, onComplete, onError, subscribeOn, observeOn)
}

// The forms that a Bindable owner calls (`bindSingle(single) { }`, `bindCompletable(completable)`,
// `single.bindSingle(this) { }`), handing on to the functions above.

public fun <T : Any> Bindable.bindSingle(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
    app.security.bindSingle(this, single, onSuccess, onError)

/**
 * Has no onError parameter, so onError stays null and errors reach nothing supplied by the caller.
 */
public fun <T : Any> Single<T>.bindSingle(bindable: Bindable, onSuccess: (T) -> Unit = {}): Disposable =
    app.security.bindSingle(bindable, this, onSuccess)

public fun <T : Any> Bindable.bindFlowable(flowable: Flowable<T>, onNext: (T) -> Unit = {}, onError: ((Throwable) -> Unit)? = null): Disposable =
    app.security.bindFlowable(this, flowable, onNext, onError)

public fun Bindable.bindCompletable(completable: Completable, onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null): Unit =
    app.security.bindCompletable(this, completable, onComplete, onError)

/**
 * Moves the view down by its height plus its bottom margin so it ends past the parent's bottom
 * edge; for example, height 48 and margin 16 give translationY 64. Layout params that are not
 * MarginLayoutParams count as a margin of 0. The target is absolute, so the end point does not
 * depend on the starting offset.
 */
public fun AppCompatTextView.slideOutToBottom(): Unit {
    animate()
            .translationYBy(0f)
            .translationY(
                    height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0).toFloat())
            .setListener(
                    VisibilityGoneAnimatorListener(this, 0))
            .start()
}

/**
 * Animates alpha from 0 to 1, so the view drops to fully transparent as soon as the animation
 * starts. The set starts without delay and decelerates, and the end callback is empty.
 */
public fun fadeIn(
    view: View,
    duration: Long,
): Unit {
    val end: () -> Unit = {}
    val makeAnimations: Array<Animator> = arrayOf(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f))
    val animatorSet: AnimatorSet = AnimatorSet()
    animatorSet.addListener(AnimationEndListener(end, 0))
    animatorSet.playTogether(makeAnimations[0])
    animatorSet.duration = duration
    animatorSet.startDelay = 0
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.start()
}

public fun slideOutToBottom(
    view: View,
    start: () -> Unit = {},
    end: () -> Unit = {},
    duration: Long = 300,
): Unit {
    // The animation starts at 0 rather than at the current translation, so a view already offset
    // jumps back first; with height 200 it ends 200 px below its layout position. The end callback
    // is handed to AnimationEndListener, and the duration defaults to 300 ms.
    val makeAnimations: Array<Animator> = arrayOf(ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat()))
    val animatorSet: AnimatorSet = AnimatorSet()
    animatorSet.addListener(AnimationEndListener(end, 1))
    animatorSet.playTogether(makeAnimations[0])
    animatorSet.duration = duration
    animatorSet.startDelay = 0
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.start()
}

public fun slideInFromTop(view: View): Unit {
    val end: () -> Unit = {}
    // Starts at minus the view's bottom edge in parent coordinates, which puts the whole view
    // above the parent's top; for example, top 40 and bottom 140 start at -140, placing the view
    // from -100 to 0. It ends at 0 after a fixed 300 ms.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", (-1 * view.bottom).toFloat(), 0f)
    animator.addListener(AnimationEndListener(end, 2))
    animator.duration = 300
    animator.interpolator = DecelerateInterpolator()
    animator.start()
}

public fun slideOutToTop(view: View): Unit {
    val end: () -> Unit = {}
    // Mirror of slideInFromTop: goes from 0 to minus the view's bottom, so the view ends with its
    // bottom edge at the parent's top.
    val makeAnimations: Array<Animator> = arrayOf(ObjectAnimator.ofFloat(view, "translationY", 0f, (-1 * view.bottom).toFloat()))
    val animatorSet: AnimatorSet = AnimatorSet()
    animatorSet.addListener(AnimationEndListener(end, 3))
    animatorSet.playTogether(makeAnimations[0])
    animatorSet.duration = 300
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.start()
}

/**
 * Always throws. The first mask holds the elements seen and the second holds those required, and
 * each bit index names one descriptor element. For example, 0b0101 and 0b0111 leave 0b0010, so
 * element 1 is reported. One call covers at most 32 elements. A single missing name gets the
 * singular message; any other count gets the list form.
 */
public fun throwMissingFields(int: Int, int2: Int, elementDescriptor: SerialDescriptor): Unit {
    val arrayList: ArrayList<String> = ArrayList()
    // bits set in int2 but not in int mark the missing elements
    var missingBits: Int = int.inv() and int2
    for (index in 0 until 32) {
        if (missingBits and 1 != 0) {
            arrayList.add(elementDescriptor.getElementName(index))
        }
        // An unsigned shift fills from the left with zeros; a signed shift would copy a set bit 31
        // down and report names for elements that are not missing.
        missingBits = missingBits ushr 1
    }
    val serialName: String = elementDescriptor.serialName
    val string: String = if (arrayList.size == 1) {
        "Field '${arrayList[0]}' is required for type with serial name '${serialName}', but it was missing"
    } else {
        "Fields ${arrayList} are required for type with serial name '${serialName}', but they were missing"
    }
    throw kotlinx.serialization.MissingFieldException(arrayList, string, null)
}

/** Subscribes directly when [source] is a scalar [Callable]; returns false for any other source. */
@Suppress("UNCHECKED_CAST")
public fun <T : Any, R : Any> tryScalarXMapSubscribe(
    source: Publisher<T>,
    subscriber: Subscriber<in R>,
    mapper: Function<in T, out Publisher<out R>>,
): Boolean {
    // Every path for a Callable source calls onSubscribe once, then either a terminal signal or a
    // scalar subscription, and returns true. A null from call() is treated as an empty source and
    // completes. throwIfFatal rethrows fatal errors instead of delivering them through onError.
    if (source is Callable<*>) {
        val value: T? = try {
            (source as Callable<T?>).call()
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            subscriber.onSubscribe(EmptySubscription.INSTANCE)
            subscriber.onError(e)
            return true
        }
        if (value == null) {
            subscriber.onSubscribe(EmptySubscription.INSTANCE)
            subscriber.onComplete()
            return true
        }
        val mapped: Publisher<out R> = try {
            val result: Publisher<out R>? = mapper.apply(value)
            ObjectHelper.requireNonNull(result, "The mapper returned a null Publisher")
            result as Publisher<out R>
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            subscriber.onSubscribe(EmptySubscription.INSTANCE)
            subscriber.onError(e)
            return true
        }
        // When the mapped publisher is also scalar, its value is sent through a
        // ScalarSubscription, which emits it on request, and the mapped publisher is never
        // subscribed.
        if (mapped is Callable<*>) {
            val mappedValue: R? = try {
                (mapped as Callable<R?>).call()
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                subscriber.onSubscribe(EmptySubscription.INSTANCE)
                subscriber.onError(e)
                return true
            }
            if (mappedValue == null) {
                subscriber.onSubscribe(EmptySubscription.INSTANCE)
                subscriber.onComplete()
                return true
            }
            subscriber.onSubscribe(ScalarSubscription(subscriber, mappedValue))
        } else {
            // Any other mapped publisher takes over the subscriber directly, so its signals go
            // straight through.
            mapped.subscribe(subscriber)
        }
        return true
    }
    return false
}

public suspend fun <T> withCoroutineContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    // Suspends the caller, runs the block in the given context merged with the caller's own
    // context, and resumes with the block's result.
    return withContext(context, block)
}

public fun <A : Any, B : Any> Single<A>.zipWithPair(other: Single<B>): Single<Pair<A, B>> {
    // Emits once both sources succeed; the first error from either ends the zip with that error.
    return Single.zip(this, other, BiFunction<A, B, Pair<A, B>> { first, second -> Pair(first, second) })
}

/**
 * A null result throws inside the try, so it goes through the same wrapping as a failing call.
 * wrapOrThrow rethrows Errors, returns RuntimeExceptions unchanged and wraps checked exceptions in
 * a RuntimeException.
 */
public fun requireSchedulerResult(callable: Callable<Scheduler>): Scheduler {
    try {
        val result: Any? = callable.call()
        ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
        return result as Scheduler
    } catch (error: Throwable) {
        throw ExceptionHelper.wrapOrThrow(error)
    }
}

/**
 * Resolves repeatedly until a descriptor is neither contextual nor inline. A contextual descriptor
 * is looked up in the module, and one the module does not know is kept as it is. An inline
 * descriptor is replaced by that of its single element, so an inline class wrapping a contextual
 * type resolves through both steps.
 */
public fun SerialDescriptor.carrierDescriptor(module: SerializersModule): SerialDescriptor {
    var result: SerialDescriptor = this
    if (kind == SerialKind.CONTEXTUAL) {
        result = module.getContextualDescriptor(this)?.carrierDescriptor(module) ?: this
    } else if (isInline) {
        result = getElementDescriptor(0).carrierDescriptor(module)
    }
    return result
}

public fun checkFieldSet(targetType: Class<*>, value: Any?): Unit {
    if (value == null) {
        // The message uses targetType's canonical name; for a local or anonymous class that name
        // is null and prints as "null".
        throw IllegalStateException("${targetType.canonicalName} must be set")
    }
}

/**
 * Checked only when injector is null. The template must hold exactly one "%s": none or several throw
 * IllegalArgumentException, and exactly one throws NullPointerException naming targetType.
 */
public fun checkNotNullWithMessage(
    injector: Injector?,
    errorMessageTemplate: String,
    targetType: Class<*>,
): Unit {
    if (injector == null) {
        if (!errorMessageTemplate.contains("%s")) {
            throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
        }
        if (errorMessageTemplate.indexOf("%s") ==
                errorMessageTemplate.lastIndexOf("%s")) {
            // For example, the template "%s cannot be null" with a class whose canonical name is
            // Foo throws a NullPointerException with the message "Foo cannot be null".
            throw NullPointerException(
                    errorMessageTemplate.replace(
                            "%s", targetType.canonicalName))
        } else {
            throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
        }
    }
}

public fun checkProvidesNotNull(value: Any?): Unit {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Converts decimal degrees to degrees, minutes and seconds, truncating at each step. For example,
 * 12.75 gives 12°45'0". Kotlin's % keeps the sign of the dividend, which is why each part takes
 * its absolute value, so -12.75 also formats as 12°45'0" and the output carries no sign.
 */
public fun formatDegrees(degrees: kotlin.Double): String {
    val int: String = degrees.toInt().toString()
    val one: Double = 1.0
    val fraction: Double = degrees % one
    val sixty: Double = 60.0
    val minutesValue: Double = sixty * fraction
    val minutesFraction: Double = minutesValue % one
    val minutes: Int = minutesValue.toInt()
    val minutesAbs: Int = if (minutes < 0) minutes * -1 else minutes
    val seconds: Int = (sixty * minutesFraction).toInt()
    val secondsAbs: Int = if (seconds < 0) seconds * -1 else seconds
    return "${Math.abs(int.toInt()).toString()}°${minutesAbs.toString()}'${secondsAbs.toString()}\""
}

@Suppress("UNCHECKED_CAST")
public fun <T : Any> encodeNullableValue(encoder: Encoder, serializer: SerializationStrategy<T>, value: T?): Unit {
    // A nullable descriptor means the serializer handles null itself, so the value goes to it
    // unchanged. For a non-nullable serializer, a null mark or a not-null mark followed by the
    // value is written, which is the pair a decoder reads back through decodeNotNullMark.
    if (serializer.descriptor.isNullable) {
        encoder.encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        return
    }
    if (value == null) {
        encoder.encodeNull()
    } else {
        encoder.encodeNotNullMark()
        encoder.encodeSerializableValue(serializer, value)
    }
}

public fun checkCoroutineActive(context: CoroutineContext): Unit {
    // Throws CancellationException when the context's Job is no longer active; a context with no
    // Job passes unchanged.
    context.ensureActive()
}

/**
 * Emits the top inset of the system bars. When the decor view is already attached the insets are
 * read at once. Otherwise, on each subscription, a listener waits for attach, removes itself so it
 * fires only once, and emits the insets or an error; a detach before that errors. The Ref holds
 * the listener so that disposing before attach can unregister it.
 */
public fun getWindowInsets(activity: Activity): Single<Int> {
    val windowInsets: Single<WindowInsets>
    if (!activity.window.decorView.isAttachedToWindow) {
        val attachListener: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        windowInsets = Single.create<WindowInsets> { emitter ->
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    activity.window.decorView.removeOnAttachStateChangeListener(this)
                    val insets: WindowInsets? = activity.window.decorView.rootWindowInsets
                    if (insets != null) emitter.onSuccess(insets) else emitter.tryOnError(IllegalStateException("No window insets"))
                }

                override fun onViewDetachedFromWindow(v: View) {
                    activity.window.decorView.removeOnAttachStateChangeListener(this)
                    emitter.tryOnError(IllegalStateException("Detached before window insets"))
                }
            }
            attachListener.element = listener
            activity.window.decorView.addOnAttachStateChangeListener(listener)
        }
                .doOnDispose {
                    (attachListener.element as View.OnAttachStateChangeListener?)?.let {
                        activity.window.decorView.removeOnAttachStateChangeListener(it)
                    }
                }
    } else {
        windowInsets = Single.just(activity.window.decorView.rootWindowInsets)
    }
    // Converts to the compat form so one call works across API levels. For example, a 24 dp status
    // bar at density 3 emits 72.
    return windowInsets.map { WindowInsetsCompat.toWindowInsetsCompat(it).getInsets(WindowInsetsCompat.Type.systemBars()).top }
}

/**
 * Sets the status bar to black at alpha 10 of 255 and lays content out behind it, then ensures a
 * placeholder view exists in the content view. If the view is found, it is made visible and
 * transparent and the result completes at once. Otherwise the view of status-bar height is added
 * only when the returned Completable is subscribed and the insets arrive.
 */
public fun makeStatusBarTranslucent(activity: Activity): Completable {
    val swatch_title_dark_gray: Int = Color.argb(10, 0, 0, 0)
    activity.window.statusBarColor = swatch_title_dark_gray
    var window: Window? = activity.window
    var systemUiVisibility: Int = 0
    if (window != null) {
        var decorView: View? = window.decorView
        if (decorView != null) {
            // OR keeps every flag the decor view already had and adds LAYOUT_STABLE and
            // LAYOUT_FULLSCREEN, so other callers' settings survive.
            systemUiVisibility = decorView.systemUiVisibility or (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            var view: Window? = activity.window
            var view2: View? = view?.decorView
            if (view2 != null) {
                view2.systemUiVisibility = systemUiVisibility
            }
        }
    }
    var view: ViewGroup = activity.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
    // The lookup by a fixed id lets repeat calls reuse the placeholder instead of adding a second
    // one.
    val translucentView: View? = view.findViewById(statusbar.R.id.statusbar_translucent_view)
    return if (translucentView != null) {
        if (translucentView.visibility == View.GONE) {
            translucentView.visibility = View.VISIBLE
        }
        translucentView.setBackgroundColor(Color.argb(0, 0, 0, 0))
        Completable.complete()
    } else {
        getWindowInsets(activity).map { statusBarHeight ->
            // A transparent view as high as the status bar, found later by its fixed id
            val statusBarView = View(activity)
            statusBarView.layoutParams = android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0))
            statusBarView.id = statusbar.R.id.statusbar_translucent_view
            view.addView(statusBarView)
        }.ignoreElement()
    }
}

/**
 * True only for PERMISSION_GRANTED; any other result is false.
 */
public fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
}

/**
 * Hides whichever soft keyboard belongs to the view's window, using flags 0.
 */
public fun Activity.hideKeyboard(view: View): Unit {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
}

// Receiver forms of the functions above, as most Kotlin callers write them
// (`makeStatusBarTranslucent()` in an activity, `view.fadeIn(700L)`).

@JvmName("makeStatusBarTranslucentOf")
public fun Activity.makeStatusBarTranslucent(): Completable = makeStatusBarTranslucent(this)

/**
 * The JVM names differ because each extension compiles to the same signature as the top-level
 * function it wraps, such as getWindowInsets(Activity), which would otherwise clash.
 */
@JvmName("getWindowInsetsOf")
public fun Activity.getWindowInsets(): Single<Int> = getWindowInsets(this)

@JvmName("slideInFromTopOf")
public fun View.slideInFromTop(): Unit = slideInFromTop(this)

@JvmName("slideOutToTopOf")
public fun View.slideOutToTop(): Unit = slideOutToTop(this)

@JvmName("fadeInOf")
public fun View.fadeIn(duration: Long): Unit = fadeIn(this, duration)

/**
 * The functions above under the class name that Java and Kotlin callers use
 * (`AppUtils.checkProvidesNotNull(x)`, `AppUtils.bindSingle(this, single, { })`); each one hands on
 * to the top-level function.
 */
public object AppUtils {
    /** The main looper's thread, cached by the first `CloseableSet.closeAll()`. */
    @JvmField public var backgroundThread: Thread? = null

    @JvmStatic public fun checkProvidesNotNull(value: Any?): Unit = app.security.checkProvidesNotNull(value)

    // Unlike the forwarding members, this one has its own body: it returns the value as non-null
    // or throws a NullPointerException with no message.
    @JvmStatic public fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()

    @JvmStatic public fun checkNotNullWithMessage(injector: Injector?, errorMessageTemplate: String, targetType: Class<*>): Unit =
        app.security.checkNotNullWithMessage(injector, errorMessageTemplate, targetType)

    @JvmStatic public fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

    // Has the same behavior as putPairsExtra below; both forward to putExtraPairs.
    @JvmStatic public fun putExtras(intent: Intent, vararg extras: Pair<String, Any?>): Unit = intent.putExtraPairs(*extras)

    @JvmStatic public fun putPairsExtra(intent: Intent, vararg extras: Pair<String, Any?>): Unit = intent.putExtraPairs(*extras)

    @JvmStatic public fun <T : Any> bindFlowable(fragment: Bindable, flowable: Flowable<T>, onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        app.security.bindFlowable(fragment, flowable, onNext, onError)

    @JvmStatic public fun <T : Any> bindSingle(bindable: Bindable, single: Single<T>, onSuccess: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        app.security.bindSingle(bindable, single, onSuccess, onError)

    @JvmStatic public fun bindCompletable(bindable: Bindable, completable: Completable, onComplete: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null): Unit =
        app.security.bindCompletable(bindable, completable, onComplete, onError)

    @JvmStatic public fun makeStatusBarTranslucent(activity: Activity): Completable = app.security.makeStatusBarTranslucent(activity)

    // Passes the callback as end and keeps the default 300 ms duration and the empty start
    // callback.
    @JvmStatic public fun slideOutToBottom(view: View, onAnimationDone: () -> Unit = {}): Unit =
        app.security.slideOutToBottom(view, end = onAnimationDone)

    @JvmStatic public fun fadeIn(view: View, duration: Long): Unit = app.security.fadeIn(view, duration)

    @JvmStatic public fun <T : Any> toFlowable(flow: Flow<T>): Flowable<T> = app.security.toFlowable(flow)

    // Uses the default empty context and DEFAULT start of the top-level launchCoroutine.
    @JvmStatic public fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        app.security.launchCoroutine(scope, block = block)

    // Not @JvmStatic; as a suspend member it is called on the AppUtils object from a coroutine.
    public suspend fun <T> withCoroutineContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        app.security.withCoroutineContext(context, block)

    // Same as first.zipWithPair(second): a pair of both results, or the first error from either
    // source.
    @JvmStatic public fun <A : Any, B : Any> zipSingles(first: Single<A>, second: Single<B>): Single<Pair<A, B>> = first.zipWithPair(second)
}
