/*
 * Moves user-created points from a legacy SQLite table into the custom POI store, groups them in a
 * new bookmark list, then deletes the legacy databases and preference files and sets a flag so the
 * migration runs only once. migrateTourSetData checks that flag. The emitter reads every row,
 * collects one save Single per row and combines them. On success, on save error, on an empty table
 * and on a failed query, the emitter ends in completeMigration, which does the cleanup and writes
 * the flag. clearToursetData separately deletes "toursets" folders from external and internal app
 * storage.
 */
package de.renmeno.mobile.travelsuite.data.tourset

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import binding.Bindable
import de.renmeno.tourset.database.LocalDatabaseHelper
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiKind
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.mobile.travelsuite.util.database.getDoubleOrException
import de.renmeno.mobile.travelsuite.util.database.getStringOrException
import de.renmeno.mobile.travelsuite.util.database.getStringOrNull
import dl.DrawableResolver
import app.navigation.progress.Logger
import app.resources3.StringIds

class TourSetMigrationManager(
    private val app: Application,
    private val customPoiManager: CustomPoiManager,
    private val sharedPreferences: SharedPreferences,
    private val favoritesRepository: FavoritesRepository
    ) : Bindable{

    override var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    val context: Context by lazy { app.applicationContext }
    /**
     * Opened on first access and closed by migrateTourSetDataEmitter after reading, and the lazy
     * holder keeps that closed instance, so one instance serves one migration read.
     */
    val userDatabase: SQLiteDatabase by lazy {
        LocalDatabaseHelper.getLocalDatabaseHelperInstance().readableDatabase
    }

    /**
     * Rows come back in ascending POI_ID order, so the save Singles and the combined result list
     * follow that order.
     */
    private val sortOrder = "${UserPoiEntry.COLUMN_NAME_ENTRY_ID} ASC"
    /**
     * Read from preferences on every access, so it sees the value written by saveToursetMigrated
     * at once.
     */
    val toursetMigrated
        get() = sharedPreferences.getBoolean("TOURSET_MIGRATED", false)

    /**
     * When the flag is already set, it returns a Completable that completes without doing any
     * work; otherwise the migration runs each time the result is subscribed.
     */
    fun migrateTourSetData(): io.reactivex.rxjava3.core.Completable {
        return if(toursetMigrated) io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE
        else io.reactivex.rxjava3.internal.operators.completable.CompletableCreate({ emitter -> migrateTourSetDataEmitter(emitter) })
    }

    fun clearToursetData(): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableCreate({ emitter -> clearToursetDataEmitter(emitter) })
    }

    fun migrateTourSetDataEmitter(emitter: io.reactivex.rxjava3.core.CompletableEmitter){
        try {
            // No selection, so every row is read; if the database or table is missing, this throws
            // and the outer catch treats it as nothing to migrate.
            val cursor = userDatabase.query(
                    UserPoiEntry.TABLE_NAME,
                    UserPoiEntry.projection,
                    null,
                    arrayOf(),
                    null,
                    null,
                    sortOrder
            )
            val createdPoiSingles = mutableListOf<io.reactivex.rxjava3.core.Single<CustomPoiData>>()
            with(cursor) {
                while (moveToNext()) {
                    // A row whose required name, latitude or longitude read throws
                    // IllegalArgumentException is logged and skipped, and the remaining rows still
                    // migrate.
                    try {
                        val name = getStringOrException(UserPoiEntry.COLUMN_NAME_NAME)
                        val streetName = getStringOrNull(UserPoiEntry.COLUMN_NAME_STREET_NAME)
                        val city = getStringOrNull(UserPoiEntry.COLUMN_NAME_CITY)
                        val postCode = getStringOrNull(UserPoiEntry.COLUMN_NAME_POSTCODE)
                        val countryName = getStringOrNull(UserPoiEntry.COLUMN_NAME_COUNTRY)
                        val location = SerializableLatLon(
                                getDoubleOrException(UserPoiEntry.COLUMN_NAME_LATITUDE),
                                getDoubleOrException(UserPoiEntry.COLUMN_NAME_LONGITUDE)
                        )
                        val description = getStringOrNull(UserPoiEntry.COLUMN_NAME_DESCRIPTION)

                        val item = CustomPoiData(
                                DrawableResolver.newId(),
                                DrawableResolver.newId(),
                                name = name,
                                location = location,
                                street = streetName,
                                city = city,
                                postcode = postCode,
                                country = countryName,
                                description = description,
                                kind = CustomPoiKind.GENERIC
                        )
                        // Singles are only collected here and are combined and subscribed below.
                        val single = customPoiManager.saveCustomPoi(item)
                        createdPoiSingles.add(single)
                    } catch (ex: IllegalArgumentException) {
                        Logger.warn("could not read column. ${ex.stackTrace}")
                    }
                }
            }
            cursor.close()
            userDatabase.close()
            // This branch is needed because combineLatest over an empty source list completes
            // without emitting, so the success callback would never run.
            if(createdPoiSingles.isEmpty()){
                Logger.info("nothing to migrate from tourset")
                completeMigration()
                emitter.onComplete()
            }
            else{
                // Each Single yields one item, so combineLatest emits once, after all saves
                // finish, with every saved POI in query order; for example, three rows give one
                // list of three. If any save fails, the error path still cleans up and sets the
                // flag, but it creates no bookmark list.
                bind(
                    io.reactivex.rxjava3.core.Flowable.combineLatest(createdPoiSingles.map { it.toFlowable() }) { it.toList() },
                    { customPois ->
                        Logger.info("tourset databases migrated")
                        completeMigration(customPois as List<CustomPoiData>)
                        emitter.onComplete()
                    },
                    { error ->
                        Logger.error("error when migrating tourset databases, clearing", null)
                        Logger.exception(error)
                        completeMigration()
                        emitter.onComplete()
                    }
                )
            }
        }
        catch(ex: Exception){
            // Any other failure, such as a missing legacy database, still finishes the migration
            // and sets the flag, so it is not retried.
            Logger.info("no database for tourset migration found")
            completeMigration()
            emitter.onComplete()
        }
    }

    private fun clearToursetDataEmitter(emitter: io.reactivex.rxjava3.core.CompletableEmitter){
        try {
            // Only the last external files directory is searched; on a device with a single
            // volume, that is the primary one.
            androidx.core.content.ContextCompat.getExternalFilesDirs(context, null).lastOrNull()?.listFiles()?.forEach { file ->
                if (file.name == "toursets") {
                    file.deleteRecursively()
                    Logger.info("deleted toursets on external storage")
                }
            }
            // internal storage keeps the toursets below <data dir>/files
            androidx.core.content.ContextCompat.getDataDir(context)?.listFiles()?.firstOrNull { it.name == "files" }?.listFiles()?.forEach { file ->
                if (file.name == "toursets") {
                    file.deleteRecursively()
                    Logger.info("deleted toursets on internal storage")
                }
            }
        }
        catch(ex: Exception){
            // Errors are only logged, and the Completable still completes.
            Logger.exception(ex)
        }
        emitter.onComplete()
    }

    private fun clearDatabases(){
        // deleteDatabase returns false for a missing database rather than throwing, so a repeated
        // cleanup is harmless.
        context.deleteDatabase("userPreferenceDatabase")
        context.deleteDatabase("tourset_catalog")
    }

    private fun clearPreferences(){
        tourSetSharedPreferenceFiles.forEach { preference ->
            context.deleteSharedPreferences(preference)
        }
    }

    private fun completeMigration(migratedPois: List<CustomPoiData>? = null){
        // Legacy data is removed before the bookmark list is created. The list creation is started
        // without waiting for its result, and the flag is written in either case.
        clearDatabases()
        clearPreferences()
        if(!migratedPois.isNullOrEmpty()) createToursetBookmarkList(migratedPois).subscribe()
        saveToursetMigrated()
    }

    private fun createToursetBookmarkList(pois: List<CustomPoiData>): io.reactivex.rxjava3.core.Single<BookmarkListItem>{
        val poiList = pois.map {
            // Each custom POI becomes a CUSTOM bookmark that reuses its refId, name and location,
            // has a fixed -1 and a single category label. Two POIs give a list with two bookmarks.
            BookmarkPoi(
                    it.refId,
                    it.name,
                    -1,
                    listOf(app.getString(StringIds.poi_category_custom_poi)),
                    it.location,
                    CouchbasePoiType.CUSTOM
            )
        }
        // A favorite list is first created under the migration title, and the returned item is
        // then filled with the bookmarks and saved again through updateFavorite.
        return favoritesRepository.createFavorite(context.getString(StringIds.tourset_migration_bookmark_list)).flatMap { bookmarkList: BookmarkListItem ->
            bookmarkList.bookmarkPois = poiList
            favoritesRepository.updateFavorite(bookmarkList)
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun saveToursetMigrated(){
        val sharedPrefEditor = sharedPreferences.edit()
        // apply writes to disk asynchronously, but the in-memory value changes at once, so
        // toursetMigrated returns true immediately.
        sharedPrefEditor.putBoolean("TOURSET_MIGRATED", true).apply()
    }


    companion object{
        /**
         * Names of the legacy preference files that clearPreferences deletes through
         * deleteSharedPreferences.
         */
        private val tourSetSharedPreferenceFiles = arrayOf(
                "activities.MainActivity",
                "de.renmeno.tourset",
                "de.renmeno.tourset_preferences",
                "PreferencesFile",
                "TwitterAdvertisingInfoPreferences"
        )
    }
}
