package scheduling

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * One background thread for the local database, so that its reads and writes run one after
 * another and off the main thread.
 */
private val diskScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

fun <T : Any> Single<T>.scheduleOnDiskExecutor(): Single<T> = subscribeOn(diskScheduler)

fun <T : Any> Flowable<T>.scheduleOnDiskExecutor(): Flowable<T> = subscribeOn(diskScheduler)

fun Completable.scheduleOnDiskExecutor(): Completable = subscribeOn(diskScheduler)
