package rx

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * RxJava's shared no-op callbacks under the names the view models read: the placeholder runnable
 * that their disposables start with, and the empty completion action.
 */
object RxSchedulers {
    @JvmField
    val EMPTY_RUNNABLE: Runnable = Functions.EMPTY_RUNNABLE

    @JvmField
    val emptyRunnable: Runnable = EMPTY_RUNNABLE

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
