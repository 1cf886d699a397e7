/*
 * Keeps the user's profile in a Couchbase data source and serves it through an in-memory
 * BehaviorProcessor cache. Reads go through getProfile, which reuses the cache unless it is empty
 * or invalidated, in which case it subscribes to the database again. Each update takes the first
 * emitted profile, builds a changed copy or a new Profile when none exists, and writes it through
 * saveProfile. invalidateDatasource drops the database subscription so the next read reopens it,
 * and a separate subject reports that weightings were changed.
 */
package de.renmeno.mobile.travelsuite.data.profiling

import android.content.Context
import binding.Bindable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.profiling.model.ImageCategoryWeightings
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.profiling.remote.ProfilingCouchbaseDataSource
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.ProfilingCardItem
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.atUTC
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime
import com.google.common.base.Optional
import app.navigation.progress.Logger

class ProfilingRepository(
    private val context: Context,
    private val moshi: Moshi,
    private val couchbaseDataSource: ProfilingCouchbaseDataSource
) : Bindable {

    /**
     * The one subscription that feeds database emissions into cachedProcessor; it is disposed
     * before being replaced so only one source writes to the cache.
     */
    private var couchbaseDatabaseSubscription: Disposable? = null
    /**
     * Set by invalidateDatasource so getProfile resubscribes even while the cache still holds a
     * value.
     */
    private var datasourceInvalid = false
    override var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the latest profile, or an absent Optional, and replays it to each new subscriber.
     */
    private val cachedProcessor = BehaviorProcessor.create<Optional<Profile>>()
    /**
     * Starts false and is set to true by saveWeightings.
     */
    private val categoryWeightingsIsChangedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    // Feeds every database emission into the cache and exposes the cached profile.
    private fun getDatabaseSubscription(): Flowable<Optional<Profile>> {
        this.datasourceInvalid = false
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = couchbaseDataSource
            .get()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { cachedProcessor.onNext(it) },
                { Logger.logError(it) }
            )
        // Each database emission switches to the cache, which replays its current value;
        // distinctUntilChanged drops those repeats.
        return couchbaseDataSource
            .get()
            .switchMap { cachedProcessor.hide() }
            .distinctUntilChanged()
    }

    private val imageCategoryWeightingsAdapter: JsonAdapter<ImageCategoryWeightings> by lazy {
        moshi.adapter(ImageCategoryWeightings::class.java)
    }

    fun addToDeletedDemoTrips(demoTripId: String): Completable {
        return getProfile()
            .firstElement()
            .flatMapCompletable { profileOptional ->
                val profile = profileOptional.orNull()
                // Example: stored ids {"a"} plus "b" give {"a","b"}; an id already present leaves
                // the set unchanged, but the profile is still saved.
                val x = if (profile != null) {
                    val deletedDemoTrips = profile.deletedDemoTrips.toMutableSet()
                    deletedDemoTrips.add(demoTripId)
                    profile.copy(deletedDemoTrips = deletedDemoTrips)
                } else {
                    Profile(
                        deletedDemoTrips = setOf(demoTripId)
                    )
                }
                saveProfile(x)
            }
    }

    fun getCategoryWeightingsIsChangedFlowable(): Flowable<Boolean> {
        // LATEST keeps only the newest flag when a subscriber falls behind.
        return categoryWeightingsIsChangedSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }

    fun deleteProfile(): Completable {
        return couchbaseDataSource.delete()
    }

    fun deleteProfileWeightings(): Completable {
        return getProfile()
            .firstElement()
            .flatMapCompletable {
                // With no stored profile this completes without writing anything.
                it.orNull()?.let { profile ->
                    saveProfile(
                        profile.copy(
                            weightings = emptyMap(),
                            weightingsUpdatedAt = LocalDateTime.now().atUTC()
                        )
                    )
                } ?: Completable.complete()
            }
    }

    fun getProfile(): Flowable<Optional<Profile>> {
        return when {
            // After a first load the cache has a value, so later calls share it without touching
            // the database; after invalidateDatasource the else branch runs instead.
            datasourceInvalid.not() && cachedProcessor.hasValue() -> {
                cachedProcessor
                    .hide()
                    .distinctUntilChanged()
            }
            else -> getDatabaseSubscription()
        }
    }

    fun getProfileSingle(): Single<Optional<Profile>> {
        // Reads on whichever thread subscribes, because no scheduler is applied here.
        return Single.create { emitter ->
            emitter.onSuccess(couchbaseDataSource.getSynchronouslyFromDatabase())
        }
    }

    fun getProfilingImages(): Flowable<List<ProfilingCardItem>> {
        // The asset is read and parsed on the calling thread when this is called, not on
        // subscription; a null parse result gives an empty list.
        return context
            .assets
            .open("profiling_onboarding_images.json")
            .asString()
            .let {
                return@let imageCategoryWeightingsAdapter
                    .fromJson(it)
                    ?.profilingCards
                    .orEmpty()
            }
            .let { return@let Flowable.just(it) }
    }

    fun invalidateDatasource(): Completable {
        Logger.info("invalidated profile couchbase data source")
        datasourceInvalid = true
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = null
        // getProfile runs at once here, so the new database subscription starts before the
        // returned Completable is subscribed; that Completable completes on the first profile
        // emission.
        return getProfile().firstElement().ignoreElement()
    }

    fun migrateProfile(): Completable {
        return couchbaseDataSource.migrateProfile()
    }

    fun saveWeightings(
        weightings: Map<ProfilingCategory, Int> = emptyMap()
    ): Completable {
        val completable = getProfile()
            .firstElement()
            .flatMapCompletable { profileOptional ->
                val profile = profileOptional.orNull()
                val x = if (profile != null) {
                    profile.copy(
                        weightings = weightings,
                        weightingsUpdatedAt = LocalDateTime.now().atUTC()
                    )
                } else {
                    Profile(
                        weightings = weightings
                    )
                }
                saveProfile(x)
            }
        // Sent when saveWeightings is called, before the returned save is subscribed or has
        // finished.
        categoryWeightingsIsChangedSubject.onNext(true)
        return completable
    }

    /**
     * Writes go only to the data source; the cache changes only through the database
     * subscription's emissions.
     */
    private fun saveProfile(profile: Profile): Completable {
        return couchbaseDataSource.save(profile)
    }

    companion object
}
