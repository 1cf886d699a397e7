/*
 * Decides at start-up whether stored app data must be wiped, and runs the one-time setup steps
 * that have not yet succeeded: default favorite lists, demo trips, tour set migration and clearing
 * of legacy tour set data. initialize() reads two SharedPreferences flags, collects one deferred
 * step per pending task and passes them to CompletableHelper.concatInitializers. The flags are
 * written only once that Completable completes, so after an error the same steps are built again
 * on the next call. Subscriptions kept in disposables are released in onCleared.
 */
package de.renmeno.mobile.travelsuite.logic

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingManager
import de.renmeno.mobile.travelsuite.data.tourset.TourSetMigrationManager
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.helper.CompletableHelper

import androidx.lifecycle.AndroidViewModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class StartUpActivityViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val tourSetMigrationManager: TourSetMigrationManager,
    private val userDataManager: UserDataManager,
    private val onboardingManager: OnboardingManager,
    private val sharedPreferences: SharedPreferences) :
    AndroidViewModel(app),
    BaseDisposableParent {

    companion object {
        /**
         * Preference keys for the two flags; both read false until initialize() has completed the
         * matching steps.
         */
        private const val INITIAL_DATA_CREATED = "INITIAL_DATA_CREATED"
        private const val LEGACY_TOURSETS_CLEARED = "LEGACY_TOURSETS_CLEARED"
    }

    override var disposables: CompositeDisposable = CompositeDisposable()

    fun clearAppData() {
        userDataManager.clearAppData()
    }

    /**
     * True only when clearAppDataUponStart is set and the stored data is not empty; because of the
     * short-circuit, checkAndStoreIfAppDataIsEmpty() runs only when the first flag is true.
     */
    val appDataShouldBeCleared: Boolean
        get() = userDataManager.clearAppDataUponStart && !userDataManager.checkAndStoreIfAppDataIsEmpty()

    // Runs the one-time setup steps that are still pending and marks them as done afterwards
    @SuppressLint("ApplySharedPref")
    fun initialize(): Completable {
        val initialDataCreated = sharedPreferences.getBoolean(INITIAL_DATA_CREATED, false)
        val toursetsCleared = sharedPreferences.getBoolean(LEGACY_TOURSETS_CLEARED, false)
        // Steps are stored as functions, not Completables, so no repository method is called while
        // the list is built.
        return mutableListOf<() -> Completable>().apply {
            // Example: with INITIAL_DATA_CREATED true and LEGACY_TOURSETS_CLEARED false, the list
            // holds only clearToursetData; on a first run it holds all four steps.
            if (!initialDataCreated) {
                add { favoritesRepository.createDefaultLists() }
                add { tripsRepository.createDemoTrips() }
                add { migrateTourSetData() }
            }
            if (!toursetsCleared) {
                add { tourSetMigrationManager.clearToursetData() }
            }
        }
                .takeIf { it.isNotEmpty() }
                ?.run {
                    CompletableHelper.concatInitializers(this).doOnComplete {
                        if (!initialDataCreated) {
                            // commit() writes synchronously, which is what the ApplySharedPref
                            // suppression allows; each flag is set only if it was false when
                            // initialize() began.
                            sharedPreferences.edit().putBoolean(INITIAL_DATA_CREATED, true).commit()
                        }
                        if (!toursetsCleared) {
                            sharedPreferences.edit().putBoolean(LEGACY_TOURSETS_CLEARED, true).commit()
                        }
                    }
                }
                ?: Completable.complete()
    }

    /**
     * Also used as one of the initialize() steps.
     */
    fun migrateTourSetData(): Completable = tourSetMigrationManager.migrateTourSetData()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun shouldShowLoginReminder(): Single<Boolean> = onboardingManager.shouldShowLoginReminder()
}
