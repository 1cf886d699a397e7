/*
 * Runs the splash screen's start-up work. It builds a list of one-time data setup steps, guarded
 * by two SharedPreferences flags, and hands them to InitializerChain as one Completable. Each flag
 * is marked done only when that Completable completes. Other calls answer start-up questions for
 * the screen: whether onboarding belongs to this launch, whether app data must be cleared, the
 * current changelog and the login reminder. The changelog check runs in viewModelScope and
 * publishes into a StateFlow that starts as MapEvent.MapIdle.
 */
package de.renmeno.mobile.travelsuite.ui.splash

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import async.InitializerChain
import binding.Bindable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.data.changelog.usecase.GetCurrentChangelogUseCase
import de.renmeno.mobile.travelsuite.data.changelog.usecase.ShouldShowChangelogUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingManager
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.tourset.TourSetMigrationManager
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.MapEvent
import logging.logError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class StartUpViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val tourSetMigrationManager: TourSetMigrationManager,
    private val userDataManager: UserDataManager,
    private val onboardingManager: OnboardingManager,
    private val onboardingRepository: OnboardingRepository,
    private val shouldShowChangelogUseCase: ShouldShowChangelogUseCase,
    private val getCurrentChangelogUseCase: GetCurrentChangelogUseCase,
    private val sharedPreferences: SharedPreferences
) : AndroidViewModel(app), Bindable {
    /**
     * Emptied in onCleared through clearDisposable; clear keeps the container usable for later
     * additions.
     */
    override var disposables = CompositeDisposable()
    /**
     * Computed once when the view model is built, so it keeps its value even if onboarding is
     * marked as shown later in this launch.
     */
    val currentAppLaunchIncludesOnBoarding = onboardingRepository.isOnboardingAlreadyShown().not()

    private val _shouldShowChangelogResult = MutableStateFlow<MapEvent<Boolean>>(MapEvent.MapIdle)
    val shouldShowChangelogResult = _shouldShowChangelogResult.asStateFlow()

    private fun migrateTourSetData(): Completable {
        return tourSetMigrationManager.migrateTourSetData()
    }

    /**
     * The use case result reaches shouldShowChangelogResult through tryEmitAsLoadableData, inside
     * a coroutine that is cancelled with viewModelScope.
     */
    fun checkIfShouldShowChangeLog() {
        viewModelScope.launch {
            _shouldShowChangelogResult.tryEmitAsLoadableData {
                shouldShowChangelogUseCase()
            }
        }
    }

    fun clearAppData() {
        userDataManager.clearAppData()
    }

    @SuppressLint("ApplySharedPref")
    fun initialize(): Completable {
        // Both flags are read when initialize is called, not when the returned Completable is
        // subscribed.
        val initialDataCreated = sharedPreferences.getBoolean(INITIAL_DATA_CREATED, false)
        val legacyToursetsCleared = sharedPreferences.getBoolean(LEGACY_TOURSETS_CLEARED, false)

        // Steps are added in this order: default list, demo trips, tour set migration, legacy
        // clearing. On a first launch with both flags false, the chain has four steps; with only
        // LEGACY_TOURSETS_CLEARED still false, it has one.
        val chain = mutableListOf<() -> Completable>()
        // only create default data, if app is startet for the very first time
        if(!initialDataCreated){
            chain.add(favoritesRepository::createDefaultList)
            chain.add(tripsRepository::createDemoTrips)
            chain.add(this::migrateTourSetData)
        }
        // in any case it may happen that we need to clear the legacy tourset data (however this needs
        // to be executed only once as well
        if(!legacyToursetsCleared){
            chain.add(tourSetMigrationManager::clearToursetData)
        }

        // With no pending step, the prefs are left untouched and CompletableEmpty.INSTANCE is returned in place of a
        // chain.
        return if (chain.isNotEmpty()) {
            InitializerChain
                .chain(chain)
                // set "done" flag
                .doOnComplete {
                    // Runs only on successful completion. On error, neither flag is written, so
                    // the skipped steps are queued again on the next call.
                    if (!initialDataCreated) {
                        // commit writes synchronously, which is why the lint warning about
                        // preferring apply is suppressed on this method.
                        sharedPreferences.edit().putBoolean(INITIAL_DATA_CREATED, true).commit()
                    }
                    if (!legacyToursetsCleared) {
                        sharedPreferences.edit().putBoolean(LEGACY_TOURSETS_CLEARED, true).commit()
                    }
                }
                .doOnError { logError("") }
        } else {
            CompletableEmpty.INSTANCE
        }
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * The && short-circuits, so checkAndStoreIfAppDataIsEmpty only runs when clearAppDataUponStart
     * is true.
     */
    fun getAppDataShouldBeCleared(): Boolean =
        userDataManager.clearAppDataUponStart && !userDataManager.checkAndStoreIfAppDataIsEmpty()

    fun getChangelog(): Changelog? = getCurrentChangelogUseCase.invoke()

    fun shouldShowLoginReminder() : Single<Boolean> = onboardingManager.shouldShowLoginReminder()

    companion object {
        private const val INITIAL_DATA_CREATED = "INITIAL_DATA_CREATED"
        private const val LEGACY_TOURSETS_CLEARED = "LEGACY_TOURSETS_CLEARED"
    }
}
