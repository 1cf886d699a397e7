/*
 * Tracks which owner database belongs to the signed-in user, and relays the database client's
 * status and replication errors. setupLoginObserver subscribes to the auth repository's user
 * stream. It pushes each owner id, and a matching owner database, into two processors that replay
 * their latest value. When there is no owner id, or the stream fails, it falls back to the
 * anonymous owner. getCurrentOwner and getCurrentDatabase read from those processors and start the
 * observer on first use. The status and error processors are rebuilt each time
 * setupCouchbaseStatusSubscriptions runs.
 */
package de.renmeno.mobile.travelsuite.data.userdata

import android.annotation.SuppressLint
import android.content.SharedPreferences

import core.lib.data.account.api.repository.AuthRepository
import core.lib.data.userdata.couchbase.CouchbaseDatabase
import core.lib.data.userdata.couchbase.CouchbaseStatus
import core.lib.data.userdata.couchbase.Database
import app.auth.ReplicationErrorEvent

import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.extensions.isInternetConnectionError
import de.renmeno.mobile.travelsuite.util.extensions.log

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

/**
 * Handles logged in user and couchbase db.
 */
class CouchbaseDatabaseManager(
    private val authRepository: AuthRepository,
    private val sharedPreferences: SharedPreferences,
    private val couchbase: CouchbaseDatabase
) : BaseDisposableParent {
    override var disposables = CompositeDisposable()

    private val ANONYMOUS_ID = "ANONYMOUS"
    private val DEFAULT_DATABASE = Database.Owner(ANONYMOUS_ID)
    /**
     * Holds no value until the login observer first emits, then replays the latest owner id to
     * each new subscriber.
     */
    private val currentOwner = BehaviorProcessor.create<String>()
    private val currentDatabase = BehaviorProcessor.create<Database>()
    private var loginSubscription: Disposable? = null

    private var couchbaseStatusSubscription: Disposable? = null
    /**
     * This is replaced on every setup call, so flowables returned by getCouchbaseStatus before
     * that call stop receiving values.
     */
    private var couchbaseStatusProcessor = BehaviorProcessor.create<CouchbaseStatus>()
    private var couchbaseErrorSubscription: Disposable? = null
    private var couchbaseErrorProcessor = BehaviorProcessor.create<ReplicationErrorEvent>()

    init {
        setupCouchbaseStatusSubscriptions()
    }

    /**
     * This does not only clear the subscriptions: it disposes the status and error subscriptions
     * and creates new ones.
     */
    fun clearCouchbaseStatusSubscriptions() {
        setupCouchbaseStatusSubscriptions()
    }

    fun getAnonymousDatabase(): Database {
        return DEFAULT_DATABASE
    }

    fun getCouchbaseError(): Flowable<ReplicationErrorEvent> =
        couchbaseErrorProcessor.hide()

    fun getCouchbaseStatus(): Flowable<CouchbaseStatus> =
        couchbaseStatusProcessor.hide()

    fun getCurrentDatabase(): Single<Database> {
        if (currentDatabase.hasValue()) {
            // Because the processor already holds a value, first emits that cached value right
            // away.
            return currentDatabase.hide().first(DEFAULT_DATABASE)
        }
        setupLoginObserver()
        // Waits for the login observer to publish the first database
        return Single.create { emitter ->
            emitter.onSuccess(currentDatabase.hide().blockingFirst())
        }
    }

    fun getCurrentOwner(): Single<String> {
        if (currentOwner.hasValue()) {
            return currentOwner.hide().first(ANONYMOUS_ID)
        }
        setupLoginObserver()
        // Waits for the login observer to publish the first owner
        return Single.create { emitter ->
            emitter.onSuccess(currentOwner.hide().blockingFirst())
        }
    }

    fun isLocalDatabaseEmpty(): Boolean {
        return couchbase.getDatabase(Database.Local).count == 0L
    }

    fun setupCouchbaseStatusSubscriptions() {
        // The old subscriptions are disposed so they stop feeding processors that are about to be
        // discarded.
        couchbaseStatusSubscription?.dispose()
        couchbaseErrorSubscription?.dispose()
        couchbaseStatusProcessor = BehaviorProcessor.create<CouchbaseStatus>()
        couchbaseErrorProcessor = BehaviorProcessor.create<ReplicationErrorEvent>()
        couchbaseStatusSubscription = couchbase.observeStatus()
            .subscribe { couchbaseStatusProcessor.onNext(it) }
        couchbaseErrorSubscription = couchbase.replicationErrorEventSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { couchbaseErrorProcessor.onNext(it) }
    }

    @SuppressLint("ApplySharedPref")
    fun setupLoginObserver() {
        // A new subscription is made only when none is live, so repeated getter calls share one
        // observer.
        if (loginSubscription == null ||
            (loginSubscription != null && loginSubscription?.isDisposed == true)
        ) {
            loginSubscription = authRepository.observeUser()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val user = it.data

                    if (user != null && user.ownerId != null) {
                        currentOwner.onNext(user.ownerId)
                        currentDatabase.onNext(Database.Owner(user.ownerId))

                        // commit writes synchronously while running on the io thread, which is the
                        // lint warning suppressed above.
                        sharedPreferences.edit().putString(SP_KEY_LAST_LOGGED_IN_USER, user.ownerId).commit()

                    } else {
                        currentOwner.onNext(ANONYMOUS_ID)
                        currentDatabase.onNext(Database.Owner(ANONYMOUS_ID))
                    }

                }, {
                    it.log()

                    // A connection error keeps an owner that was already published. Any other
                    // error, or any failure before a first value, resets to anonymous. For
                    // example, going offline after login keeps the owner.
                    if (!it.isInternetConnectionError() || !currentDatabase.hasValue() || !currentOwner.hasValue()) {
                        currentOwner.onNext(ANONYMOUS_ID)
                        currentDatabase.onNext(Database.Owner(ANONYMOUS_ID))
                    }
                })
        }
    }

    val usingSyncedDatabase: Flowable<Boolean> by lazy {
        // This waits for the first database, then maps every later database to whether it differs
        // from DEFAULT_DATABASE, using !=.
        this.getCurrentDatabase().toFlowable().flatMap {
            currentDatabase.map {
                it != DEFAULT_DATABASE
            }
        }
    }

    companion object {
        private const val SP_KEY_LAST_LOGGED_IN_USER = "user-data-last-logged-in-user"
    }
}
