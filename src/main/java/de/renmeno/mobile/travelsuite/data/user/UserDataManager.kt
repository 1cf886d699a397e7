/*
 * Coordinates user data across the profile, favorites, trips, custom POI and ticket subscription
 * repositories and a Couchbase database manager, while its host callback overrides do nothing and
 * return false. The clear, migrate and invalidate methods each pass a fixed list of repository
 * operations to chain, which turns them into one Completable. Sync first waits for the database in
 * use to match the login state. For a logged-in user it then listens to merged Couchbase status
 * and error streams until an idle state of the expected database or a failure event ends it. A
 * SharedPreferences key records whether app data was found empty.
 */
package de.renmeno.mobile.travelsuite.data.user

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.MenuItem
import async.InitializerChain.chain
import app.auth.IdleState
import app.auth.OfflineState
import app.auth.ReplicationErrorEvent
import app.auth.StartFailedState
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import app.host.HostCallbacks
import app.navigation.progress.Logger
import io.reactivex.rxjava3.schedulers.Schedulers

class UserDataManager constructor(
    private val app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val profilingRepository: ProfilingRepository,
    private val tripsRepository: TripsRepository,
    private val customPoiManager: CustomPoiManager,
    private val ticketSubscriptionRepository: TicketSubscriptionRepository,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager,
    private val sharedPreferences: SharedPreferences
) : HostCallbacks {

    /**
     * A getter with a constant body, so every read yields false.
     */
    val clearAppDataUponStart: Boolean
        get() = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun clearResources() {
    }

    override fun onActivityReenter(resultCode: Int, intent: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Uses commit instead of apply so the marker is written synchronously before returning, which
     * the lint suppression allows; returns true only when the key is absent and the local database
     * is empty, e.g. on a first launch with an empty database it stores the key and returns true,
     * and any later call sees the key and returns false.
     */
    @SuppressLint("ApplySharedPref")
    fun checkAndStoreIfAppDataIsEmpty(): Boolean {
        val storedVersion = sharedPreferences.contains("APP_DATA_CLEARED_AT_VERSION")
        val isNewDatabase = !storedVersion && couchbaseDatabaseManager.isLocalDatabaseEmpty
        if (isNewDatabase) {
            sharedPreferences.edit().putInt("APP_DATA_CLEARED_AT_VERSION", 222).commit()
        }
        return isNewDatabase
    }

    fun clearAppData() {
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Removes all of the app's user data on the device, including the preference key written
        // by checkAndStoreIfAppDataIsEmpty.
        activityManager.clearApplicationUserData()
    }

    /**
     * Each entry is a lambda, so no repository call starts until chain invokes it; the list order
     * is the order the operations are handed to chain.
     */
    fun clearUserData(): Completable = chain(
        listOf(
            { profilingRepository.deleteProfile() },
            { favoritesRepository.clearFavorites() },
            { tripsRepository.clearTrips() },
            { customPoiManager.clearCustomPois() },
            { ticketSubscriptionRepository.clearAllTicketSubscription() }
        )
    )

    fun migrateUserData() : Completable {
        Logger.debug("migrating user data")
        return chain(
            listOf(
                { profilingRepository.migrateProfile() },
                { customPoiManager.migrateCustomPois() },
                { favoritesRepository.migrateFavorites() },
                { tripsRepository.migrateTrips() }
            )
        )
    }

    fun invalidateDatasources () : Completable {
        Logger.info("invalidating data sources")
        return chain(
            listOf(
                { profilingRepository.invalidateDatasource() },
                { customPoiManager.invalidateDatasource() },
                { favoritesRepository.invalidateDatasource() },
                { tripsRepository.invalidateDatasource() },
                { tripsRepository.invalidateDatasource() }
            )
        )
    }

    /**
     * Completes once the data matching the login state is ready, and errors with
     * CouchbaseSyncException on a start failure, offline state or replication error.
     */
    fun syncUserData(loggedIn: Boolean): Completable = Completable.create { emitter ->
        Logger.debug("syncing user data")

        var databaseSwitchedDisposable: Disposable? = null

        // waits until the database in use matches the login state
        val databaseSwitched = couchbaseDatabaseManager.usingSyncedDatabase.filter { it == loggedIn }
            .firstOrError()
        // Registered before subscribing so that disposing the returned Completable while still
        // waiting for the switch also drops that wait.
        emitter.setCancellable { databaseSwitchedDisposable?.dispose() }
        databaseSwitchedDisposable = databaseSwitched.subscribe { _: Boolean ->
            if (loggedIn.not()) {
                Logger.debug("database switched to anonymous, syncing done")
                emitter.onComplete()
                databaseSwitchedDisposable?.dispose()
                return@subscribe
            }
            Logger.debug("switched to syncing database, waiting for couchbase to be done")
            // Blocks the subscribing thread until currentDatabase emits; the value is kept to tell
            // idle events of this database from those of the one just left.
            val expectedDatabase = couchbaseDatabaseManager.currentDatabase.blockingFirst()
            var couchbaseStatusDisposable: Disposable? = null
            val couchbaseEvents = Flowable.merge<Any>(
                couchbaseDatabaseManager.couchbaseStatus, couchbaseDatabaseManager.couchbaseError
            )
                .subscribeOn(Schedulers.io())
            couchbaseStatusDisposable = couchbaseEvents.subscribe(
                { couchbase: Any ->
                    Logger.debug("received couchbase status event: ${couchbase::class.simpleName}")
                    // Event types not matched below are ignored and the listener keeps waiting.
                    when (couchbase) {

                        // these events mean there is an error
                        is StartFailedState,
                        is OfflineState -> {
                            val e = CouchbaseSyncException()
                            emitter.onError(e)
                            // Both subscriptions are released after the terminal signal so later
                            // status events cannot reach a finished emitter.
                            couchbaseStatusDisposable?.dispose()
                            databaseSwitchedDisposable?.dispose()
                        }
                        is ReplicationErrorEvent -> {
                            val e = CouchbaseSyncException()
                            emitter.onError(e)
                            couchbaseStatusDisposable?.dispose()
                            databaseSwitchedDisposable?.dispose()
                        }

                        // we do not want to call this on cross-databases
                        is IdleState -> {
                            // An idle event from the previously used database, e.g. one arriving
                            // late from the anonymous database after login, fails this check and
                            // does not end the sync.
                            val isOfExpectedDatabase = couchbase.database == expectedDatabase
                            if (isOfExpectedDatabase) {
                                Logger.debug("couchbase sync done")
                                emitter.onComplete()
                                couchbaseStatusDisposable?.dispose()
                                databaseSwitchedDisposable?.dispose()
                            }
                        }
                    }
                },
                { e: Throwable ->
                    emitter.onError(e)
                    // Errors of the merged streams themselves end the sync the same way as failure
                    // states.
                    couchbaseStatusDisposable?.dispose()
                    databaseSwitchedDisposable?.dispose()
                }
            )
            // The handle is set after subscribing. Disposing the emitter, on completion, error or by
            // the caller, releases both subscriptions once the handle is set.
            emitter.setCancellable {
                couchbaseStatusDisposable?.dispose()
                databaseSwitchedDisposable?.dispose()
            }
        }
    }

    companion object
}
