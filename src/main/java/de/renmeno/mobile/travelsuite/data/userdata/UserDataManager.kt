package de.renmeno.mobile.travelsuite.data.userdata

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import shared.mobile.components.login.data.auth.AuthRepository
import shared.mobile.components.couchbase.model.CouchbaseError
import shared.mobile.components.couchbase.model.CouchbaseStatus.Done
import shared.mobile.components.couchbase.model.CouchbaseStatus.Failed
import shared.mobile.components.couchbase.model.CouchbaseStatus.Stopped
import de.renmeno.mobile.logincomponent.business.auth.LoginState
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.poi.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.util.LifecycleCallbackAdapter
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.helper.CompletableHelper.Companion.concatInitializers
import de.renmeno.mobile.travelsuite.util.logger.logd
import de.renmeno.mobile.travelsuite.util.logger.logv
import de.renmeno.tourset.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * All user specific data is held in a couchbase database managed by the
 * [CouchbaseDatabaseManager], which switches between an anonymous database and a
 * synced database depending on the login state of the user.
 *
 * The [UserDataManager] holds the logic to deal with these "data source switches":
 * it migrates, clears, invalidates and syncs the user data of the repositories.
 */
class UserDataManager(
        private val app: Application,
        private val favoritesRepository: FavoritesRepository,
        private val profilingRepository: ProfilingRepository,
        private val tripsRepository: TripsRepository,
        private val customPoiRepository: CustomPoiRepository,
        private val authRepository: AuthRepository,
        private val couchbaseDatabaseManager: CouchbaseDatabaseManager,
        private val sharedPreferences: SharedPreferences
) : LifecycleCallbackAdapter {

    /**
     * Holds the pending login-state lookup started by doAsLoggedInUser, so a newer call can cancel
     * it.
     */
    private var authenticationDisposable: Disposable? = null

    /**
     * Returns true if the app data has never been cleared before and the local database is empty;
     * in that case this is remembered in the shared preferences.
     */
    @SuppressLint("ApplySharedPref")
    fun checkAndStoreIfAppDataIsEmpty(): Boolean {
        // The key is only written here, so its absence means this check has not yet found the app
        // data empty. The data counts as empty only if the local couchbase database is also empty.
        val appDataIsEmpty = !sharedPreferences.contains("APP_DATA_CLEARED_AT_VERSION")
                && couchbaseDatabaseManager.isLocalDatabaseEmpty()
        if (appDataIsEmpty) {
            // commit() writes synchronously, so the flag is stored before this method returns
            // true. That is the reason for the ApplySharedPref suppression.
            sharedPreferences.edit().putInt("APP_DATA_CLEARED_AT_VERSION", 56).commit()
        }
        return appDataIsEmpty
    }

    /**
     * User specific as much as non-user-specific data is cleared.
     */
    fun clearAppData() {
        // clearApplicationUserData() also wipes the shared preferences, which removes the
        // APP_DATA_CLEARED_AT_VERSION flag along with everything else.
        app.getSystemService(Context.ACTIVITY_SERVICE)
                .let { it as ActivityManager }
                .clearApplicationUserData()
    }

    fun clearUserData(): Completable = listOf(
            { profilingRepository.deleteProfile() },
            { favoritesRepository.clearFavorites() },
            { tripsRepository.clearTrips() },
            { customPoiRepository.clearCustomPois() }
    ).concatInitializers()

    /**
     * This will execute the received callback as a logged in user if we are indeed logged in;
     * otherwise the optional [notLoggedInCallback] is invoked. If it does not exist or returns null,
     * a dialog asks the user to log in. A text describing the reason why the user needs to be
     * logged in should be provided by specifying the value for the id [messageTextRes].
     */
    @SuppressLint("CheckResult")
    fun doAsLoggedInUser(
            activity: BaseActivity?,
            @StringRes messageTextRes: Int,
            loggedInCallback: (doAfterLogin: Boolean) -> Unit,
            notLoggedInCallback: (() -> Unit?)? = null
    ) {
        // A repeated call cancels the earlier lookup, so only the latest callbacks can fire.
        authenticationDisposable?.dispose()

        // Only the current login state is read. If the stream completes without emitting, the
        // error is logged and neither callback runs.
        authenticationDisposable = authRepository.loginStateObservable
                .firstOrError()
                .subscribe({ loginState ->
                    if (loginState is LoginState.LoggedIn) {
                        // true means the user was already logged in when this was called.
                        loggedInCallback(true)
                    } else if (notLoggedInCallback?.invoke() == null) {
                        // notLoggedInCallback does not exist or returned null
                        activity?.showAlertDialog(
                                dialogTitleRes = R.string.login_required_title,
                                dialogMessageRes = messageTextRes,
                                positiveButtonTextRes = R.string.button_ok,
                                negativeButtonTextRes = R.string.button_cancel,
                                positiveAction = {
                                    activity.doAfterLogin {
                                        // false means the callback runs only after a login that
                                        // this dialog started. It is registered before the login
                                        // is launched.
                                        loggedInCallback(false)
                                    }
                                    activity.loginWithUserDataMigration()
                                }
                        )
                    }
                }, Throwable::log)
    }

    fun invalidateDatasources(): Completable {
        logv("invalidating data sources")
        return listOf(
                { profilingRepository.invalidateDatasource() },
                { customPoiRepository.invalidateDatasource() },
                { favoritesRepository.invalidateDatasource() },
                { tripsRepository.invalidateDatasource() },
        ).concatInitializers()
    }

    fun migrateUserData(): Completable {
        logd("migrating user data")

        return listOf(
                { profilingRepository.migrateProfile() },
                { customPoiRepository.migrateCustomPois() },
                { favoritesRepository.migrateFavorites() },
                { tripsRepository.migrateTrips() },
        ).concatInitializers()
    }

    /**
     * Completes once the database matching [loggedIn] is in use and, for the synced database,
     * couchbase reports the sync of the current database as done.
     */
    fun syncUserData(loggedIn: Boolean): Completable = Completable.create { emitter ->
        logd("syncing user data")

        // Declared before assignment so the subscriber can dispose its own subscription. It may
        // still be null if the subscriber runs before the assignment, hence the ?. calls.
        var disposable: Disposable? = null
        var statusDisposable: Disposable? = null
        emitter.setCancellable {
            statusDisposable?.dispose()
            disposable?.dispose()
        }
        // Waits until the database in use matches the requested state. Only the first match is
        // handled.
        disposable = couchbaseDatabaseManager.usingSyncedDatabase
                .filter { it == loggedIn }
                .firstOrError()
                .subscribe {
                    // The anonymous database has nothing to sync, so switching to it is enough to
                    // complete.
                    if (!loggedIn) {
                        logd("database switched to anonymous, syncing done")
                        emitter.onComplete()
                        disposable?.dispose()
                    } else {
                        logd("switched to syncing database, waiting for couchbase to be done")

                        // The database in use at switch time, used below to ignore Done events
                        // reported for any other database.
                        val currentDatabase = couchbaseDatabaseManager.currentDatabase.blockingGet()
                        // Status and error events share one handler, so whichever terminal event
                        // arrives first decides the outcome.
                        statusDisposable = Flowable.merge(
                                listOf(
                                        couchbaseDatabaseManager.couchbaseStatus,
                                        couchbaseDatabaseManager.couchbaseError
                                )
                        )
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    logd("received couchbase status event: ${it::class.simpleName}")

                                    // Failed, Stopped and any CouchbaseError fail the sync. Other
                                    // statuses are ignored and waiting continues.
                                    when (it) {
                                        is Failed, is Stopped -> {
                                            emitter.onError(CouchbaseSyncException())
                                            statusDisposable?.dispose()
                                            disposable?.dispose()
                                        }
                                        is CouchbaseError -> {
                                            emitter.onError(CouchbaseSyncException())
                                            statusDisposable?.dispose()
                                            disposable?.dispose()
                                        }
                                        is Done -> {
                                            // A Done for a different database does not complete
                                            // the sync.
                                            if (it.database == currentDatabase) {
                                                logd("couchbase sync done")
                                                emitter.onComplete()
                                                statusDisposable?.dispose()
                                                disposable?.dispose()
                                            }
                                        }
                                    }
                                }, { error ->
                                    emitter.onError(error)
                                    statusDisposable?.dispose()
                                    disposable?.dispose()
                                })
                        // A sync that ended before the handle was set releases it here.
                        if (emitter.isDisposed) statusDisposable?.dispose()
                    }
                }
    }

    fun updateBookmarkPoi(updatedPoi: PoiItemData): Completable {

        // onErrorComplete keeps a failure in one repository from stopping the other update or
        // failing the result.
        val updateCompletables = listOf(
                favoritesRepository.updateBookmarkPoi(updatedPoi).onErrorComplete(),
                tripsRepository.updateBookmarkPoi(updatedPoi).onErrorComplete()
        )

        // concat runs the favorites update before the trips update, both subscribed on the io
        // scheduler.
        return Completable.concat(updateCompletables).subscribeOn(Schedulers.io())
    }

    val clearAppDataUponStart: Boolean
        get() = false

    companion object
}
