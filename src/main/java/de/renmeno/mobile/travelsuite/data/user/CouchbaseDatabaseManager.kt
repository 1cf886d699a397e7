/*
 * Tracks which Couchbase database the signed-in user should use, and republishes the wrapper's
 * replication status and error events. The first request for the current database or owner, made
 * before either has a value, subscribes to the auth settings. A settings value with a user id
 * fetches an owner id and selects User(userId). A missing user id or owner id falls back to the
 * "ANONYMOUS" database. Both selections live in BehaviorProcessors, so later subscribers get the
 * latest value at once.
 */
package de.renmeno.mobile.travelsuite.data.user

import android.annotation.SuppressLint
import android.content.SharedPreferences

import de.renmeno.mobile.logincomponent.data.model.couchbase.OwnerIdOrError

import app.auth2.AuthSession
import binding.Bindable
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.DefaultLogoutPolicy
import app.auth.ReplicationErrorEvent
import app.auth.ReplicationState
import app.auth.User
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.navigation.progress.Logger
import optional.CardData
import optional.EmptyCardData
import app.sync2.SyncDependencies
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class CouchbaseDatabaseManager(
    private val getOwnerIdUseCase: SyncDependencies,
    private val authRepository: AuthSession,
    private val sharedPreferences: SharedPreferences,
    private val couchbase: CouchbaseWrapper,
) : Bindable {

    companion object {
        /**
         * Fallback database whose id matches the "ANONYMOUS" owner id emitted in this class.
         */
        val DEFAULT_DATABASE: User = User("ANONYMOUS")
    }

    /**
     * Lets setupLoginObserver subscribe only once; a disposed or terminated subscription allows a
     * new one.
     */
    private var loginSubscription: Disposable? = null
    private val currentOwnerSubject: BehaviorProcessor<String> = BehaviorProcessor.create()

    private val _currentDatabase: BehaviorProcessor<CouchbaseDatabase> = BehaviorProcessor.create()
    val currentDatabase: Flowable<CouchbaseDatabase> = _currentDatabase.hide()

    // Emits whether a user's own database, not the anonymous one, is selected.
    val usingSyncedDatabase: Flowable<Boolean> by lazy {
        _currentDatabase.switchMap { _ ->
            _currentDatabase.map { database: CouchbaseDatabase -> database != DEFAULT_DATABASE }
        }
    }
    /**
     * Replaced on each rebuild, so a Flowable read earlier from couchbaseStatus or couchbaseError
     * stays bound to the old processor.
     */
    private var couchbaseStatusProcessor: BehaviorProcessor<ReplicationState> = BehaviorProcessor.create()
    private var couchbaseErrorProcessor: BehaviorProcessor<ReplicationErrorEvent> = BehaviorProcessor.create()
    private var couchbaseStatusSubscription: Disposable? = null
    private var couchbaseErrorSubscription: Disposable? = null
    override var disposables: CompositeDisposable = CompositeDisposable()

    init {
        setupCouchbaseStatusSubscriptions()
    }

    /**
     * Returns the selected database at once if one exists; otherwise starts the login observer and
     * waits for its first selection.
     */
    fun getCurrentDatabase(): Single<CouchbaseDatabase> =
        if (_currentDatabase.hasValue()) {
            _currentDatabase.hide().first(DEFAULT_DATABASE)
        } else {
            setupLoginObserver()
            _currentDatabase.hide().firstOrError()
        }

    private fun setupCouchbaseStatusSubscriptions() {
        // Clear existing
        couchbaseStatusSubscription?.dispose()
        couchbaseErrorSubscription?.dispose()

        // Create new subscriptions
        couchbaseStatusProcessor = BehaviorProcessor.create()
        couchbaseErrorProcessor = BehaviorProcessor.create()

        couchbaseStatusSubscription = couchbase.getReplicationEvents()
            .subscribe { couchbaseStatusProcessor.onNext(it as ReplicationState) }

        // The replication error events are published on the wrapper's document event subject.
        val errorEvents = couchbase.documentEventSubject.toFlowable(BackpressureStrategy.LATEST)
        // LATEST keeps only the newest pending event when the downstream falls behind.
        couchbaseErrorSubscription = errorEvents
            .subscribe { couchbaseErrorProcessor.onNext(it as ReplicationErrorEvent) }
    }

    val couchbaseError: Flowable<ReplicationErrorEvent>
        get() = couchbaseErrorProcessor.hide()

    val anonymousDatabase: CouchbaseDatabase
        get() = DEFAULT_DATABASE

    /**
     * Nothing is left empty: both forwarding subscriptions are recreated with fresh processors, so
     * callers must re-read couchbaseStatus and couchbaseError.
     */
    fun clearCouchbaseStatusSubscriptions() {
        setupCouchbaseStatusSubscriptions()
    }

    val couchbaseStatus: Flowable<ReplicationState>
        get() = couchbaseStatusProcessor.hide()

    /**
     * commit writes the last logged-in owner id synchronously, which this suppression permits.
     */
    @SuppressLint("ApplySharedPref")
    private fun setupLoginObserver() {
        if (loginSubscription == null || loginSubscription?.isDisposed == true) {
            val loginResults =
                authRepository.getSettings()
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // A settings value without a user id becomes EmptyCardData, which the
                        // subscriber treats as anonymous.
                        it.value?.userId?.let { userId ->
                            val ownerIdSingle = getOwnerIdUseCase.execute()
                            ownerIdSingle.map { ownerId: OwnerIdOrError -> CardData.of(userId to ownerId) }
                                .toFlowable()
                        }
                            ?: Flowable.just(EmptyCardData)
                    }
            // Example: user id "u1" with owner id "o1" emits owner "o1", selects User("u1") and
            // stores "o1". An OwnerIdOrError without an owner id logs its error, if any, and
            // selects the anonymous database.
            loginSubscription = loginResults.subscribe({
                val pair = it.orNull() as Pair<*, *>?
                if (pair != null) {
                    val userId = pair.first as String
                    val ownerIdOrError = pair.second as OwnerIdOrError
                    val ownerId = ownerIdOrError.ownerId
                    if (ownerId != null) {
                        currentOwnerSubject.onNext(ownerId)
                        _currentDatabase.onNext(User(userId)) // Set current database
                        sharedPreferences.edit().putString("user-data-last-logged-in-user", ownerId).commit()
                    } else {
                        ownerIdOrError.error?.let { error ->
                            Logger.logError(error)
                        }
                        currentOwnerSubject.onNext("ANONYMOUS")
                        _currentDatabase.onNext(User("ANONYMOUS"))
                    }
                } else {
                    currentOwnerSubject.onNext("ANONYMOUS")
                    _currentDatabase.onNext(User("ANONYMOUS"))
                }
            }, {
                // Ignorable errors are only logged. Either way the stream has ended, so a later
                // call made while no value exists subscribes again.
                Logger.logError(it)
                if (!Logger.isIgnorable(it)) {
                    currentOwnerSubject.onNext("ANONYMOUS")
                    _currentDatabase.onNext(User("ANONYMOUS"))
                }
            })
        }
    }

    /**
     * Mirrors getCurrentDatabase for the owner id.
     */
    val currentOwner: Single<String>
        get() = if (currentOwnerSubject.hasValue()) {
            currentOwnerSubject.hide().first("ANONYMOUS")
        } else {
            setupLoginObserver()
            currentOwnerSubject.hide().firstOrError()
        }

    /**
     * True only when the database returned for DefaultLogoutPolicy.instance holds no documents.
     */
    val isLocalDatabaseEmpty: Boolean
        get() = couchbase.getDatabase(DefaultLogoutPolicy.instance).count == 0L
}
