/* Stand-in for RxRoom of androidx.room:room-rxjava3 (not served here): createFlowable and
 * createSingle, the members the app's DAOs call. A flowable runs its query when subscribed and again
 * whenever Room's InvalidationTracker reports a change to one of its tables; a single runs it once. */
package androidx.room.rxjava3

import androidx.room.EmptyResultSetException
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

object RxRoom {
    /** Emits the query's result now and after each change of [tableNames]; a null result emits nothing. */
    @JvmStatic
    fun <T : Any> createFlowable(
        database: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<T?>,
    ): Flowable<T> {
        val scheduler = Schedulers.from(if (inTransaction) database.transactionExecutor else database.queryExecutor)
        val changes = Flowable.create<Unit>({ emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    emitter.onNext(Unit)
                }
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposable.fromAction { database.invalidationTracker.removeObserver(observer) })
            emitter.onNext(Unit)
        }, BackpressureStrategy.LATEST)
        return changes.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
            .concatMapIterable { listOfNotNull(callable.call()) }
    }

    /** Runs the query once; a null result fails with [EmptyResultSetException]. */
    @JvmStatic
    fun <T : Any> createSingle(callable: Callable<out T?>): Single<T> = Single.create { emitter ->
        try {
            val value = callable.call()
            if (value != null) emitter.onSuccess(value)
            else emitter.tryOnError(EmptyResultSetException("Query returned empty result set"))
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
