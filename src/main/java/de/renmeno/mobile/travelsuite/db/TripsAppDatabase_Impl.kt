/*
 * This is the concrete database behind TripsAppDatabase. It opens the SQLite file through Room's
 * open helper and defines the four tables. It also tells the invalidation tracker which tables to
 * watch. Each abstract DAO accessor returns one lazily built DAO bound to this instance, so
 * repeated calls share it. The tables OfflinePoi, OfflineImage, OfflineTripSegment and OfflineTrip
 * are named again in dropAllTables, clearAllTables and createInvalidationTracker, and all these
 * lists must stay in step.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.poi.local.OfflinePoiDao
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDaoImpl
import app.offlineimage.OfflineImageDaoImpl
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Collections

class TripsAppDatabase_Impl : TripsAppDatabase() {
  /**
   * Each of the three DAO fields is created on its first accessor call and then reused. Kotlin's
   * default synchronized lazy keeps concurrent first calls from building two.
   */
  private val _poisDao: Lazy<PoisDao> = lazy {
    OfflinePoiDao(this)
  }

  private val _offlineImageDao: Lazy<OfflineImageDao> = lazy {
    OfflineImageDaoImpl(this)
  }

  private val _offlineTripSegmentDao: Lazy<OfflineTripSegmentDao> = lazy {
    OfflineTripSegmentDaoImpl(this)
  }

  /**
   * Room calls this while setting up the database. The returned helper owns the file named by
   * config.name and routes create, upgrade and open events to the RoomOpenHelper callback.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 13, followed by the schema identity hash and the legacy hash
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        openHelperDelegate(), "8b345d7e9b821de7b8f32586b55cae38",
        "0ed883fc7e6b530dc7f7b398b8fde696")
    // The configuration carries the context, the file name and the callback. The factory set on
    // the builder config then creates the real helper from it.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // A null factory throws here, when the database is first set up.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /** The tables of the DAOs (schema version 13): created on a new database, dropped on a destructive migration. */
  private fun openHelperDelegate(): RoomOpenHelper.Delegate = object : RoomOpenHelper.Delegate(13) {
    // Runs on a fresh file or after the tables were wiped. IF NOT EXISTS keeps a repeated call
    // from failing on tables that are already present.
    override fun createAllTables(db: SupportSQLiteDatabase) {
      // Rows are keyed by guid. Every other column is nullable TEXT, so any of these fields may be
      // absent.
      db.execSQL("CREATE TABLE IF NOT EXISTS `OfflinePoi` (`guid` TEXT NOT NULL, `name` TEXT, `contact1` TEXT, `contact2` TEXT, `geoInfo` TEXT, `permaLink` TEXT, `longDesc` TEXT, `bookingLink` TEXT, `bookingText` TEXT, `media` TEXT, `providerClient` TEXT, `openingHoursInformations` TEXT, `metaInfos` TEXT, `importInfo` TEXT, `socialMedia` TEXT, `adacLogo` TEXT, `tourCategories` TEXT, `mainProductLine` TEXT, PRIMARY KEY(`guid`))")
      // AUTOINCREMENT means SQLite never reuses the id of a deleted row. The image itself is
      // stored inline as a NOT NULL BLOB.
      db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineImage` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `referenceId` TEXT NOT NULL, `referenceType` INTEGER NOT NULL, `url` TEXT NOT NULL, `imageByteArray` BLOB NOT NULL)")
      // This table is keyed by tripSegmentId alone, so a second row with the same segment id
      // conflicts whatever its tripId is. All five columns are NOT NULL.
      db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineTripSegment` (`tripId` TEXT NOT NULL, `tripSegmentId` TEXT NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `bookmarkPois` TEXT NOT NULL, `adacRecommendedPois` TEXT NOT NULL, PRIMARY KEY(`tripSegmentId`))")
      // Each trip id appears at most once, with a NOT NULL integer downloadStatus.
      db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineTrip` (`tripId` TEXT NOT NULL, `downloadStatus` INTEGER NOT NULL, PRIMARY KEY(`tripId`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
      // This list must name the same tables as createAllTables. A table missing here would survive
      // a destructive migration, and the later CREATE IF NOT EXISTS would then skip it.
      for (table in listOf("OfflinePoi", "OfflineImage", "OfflineTripSegment", "OfflineTrip")) {
        db.execSQL("DROP TABLE IF EXISTS `$table`")
      }
    }

    // Nothing is seeded after the tables are created.
    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
      // Sets up the tracker's bookkeeping on each open. Without it, later writes to the tracked
      // tables would not reach observers.
      internalInitInvalidationTracker(db)
    }
  }

  override fun clearAllTables() {
    // Empties the four tables without dropping them. false tells Room that no table has foreign
    // keys, which matches the CREATE statements above.
    performClear(false, "OfflinePoi", "OfflineImage", "OfflineTripSegment", "OfflineTrip")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables and no views exist, so both maps stay empty and only the four real tables
    // are tracked.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflinePoi", "OfflineImage",
        "OfflineTripSegment", "OfflineTrip")
  }

  /**
   * Each DAO is paired with an empty list, so Room requires no converter instances to be supplied
   * for any of them.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PoisDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(OfflineImageDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(OfflineTripSegmentDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * With no auto-migration specs and no auto-migrations, a version change falls back to the
   * destructive migration set in TripsAppDatabase.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Reading the lazy value builds the OfflinePoiDao on first use and returns the same object
   * afterwards.
   */
  public override fun poisDao(): PoisDao = _poisDao.value

  public override fun offlineImageDao(): OfflineImageDao = _offlineImageDao.value

  public override fun offlineTripSegmentDao(): OfflineTripSegmentDao = _offlineTripSegmentDao.value
}
