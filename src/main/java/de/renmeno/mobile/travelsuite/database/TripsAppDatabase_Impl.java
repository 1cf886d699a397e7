/*
 * Defines the Room database for four offline tables: OfflinePoi, OfflineImage, OfflineTripSegment
 * and OfflineTrip. createOpenHelper wraps a schema delegate in a RoomOpenHelper. That delegate
 * creates or drops the tables, checks the on-disk schema column by column, and on open stores the
 * connection and starts change tracking. createInvalidationTracker watches the same four tables.
 * Each DAO accessor creates its DAO once, on first call, and caches it in a volatile field under a
 * lock on this database, so later calls from any thread return that one instance.
 */
package de.renmeno.mobile.travelsuite.database;

import android.content.Context;

import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageDao;
import app.offlineimage.OfflineImageDaoImpl;
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao;
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao_Impl;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TripsAppDatabase_Impl extends TripsAppDatabase {
  // Not read within this class.
  public static final int ZERO;

  static {
    // Assigned in a static block rather than in its declaration, so the field is not a
    // compile-time constant and code elsewhere reads its value at run time.
    ZERO = 0;
  }

  /**
   * Stays null until poisDao() first runs. Volatile lets the unlocked null check in that method
   * see an instance fully built by another thread.
   */
  public volatile PoisDao _poisDao;

  /**
   * Cached by offlineImageDao() in the same way as _poisDao.
   */
  public volatile OfflineImageDao _offlineImageDao;

  /**
   * Cached by offlineTripSegmentDao() in the same way as _poisDao.
   */
  public volatile OfflineTripSegmentDao _offlineTripSegmentDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // 12 is the schema version handed to RoomOpenHelper. The two hash strings after the delegate
    // are what it checks the stored identity hash against.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // guid is the key, and name and geoInfo are required. Every other column allows NULL,
        // matching the false notNull flags in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflinePoi` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `contact1` TEXT, `contact2` TEXT, `geoInfo` TEXT NOT NULL, `longDesc` TEXT, `bookingLink` TEXT, `bookingText` TEXT, `media` TEXT, `providerClient` TEXT, `openingHoursInformations` TEXT, `metaInfos` TEXT, `importInfo` TEXT, `socialMedia` TEXT, `adacLogo` TEXT, `tourCategories` TEXT, `mainProductLine` TEXT, PRIMARY KEY(`guid`))");
        // AUTOINCREMENT lets SQLite assign imageId, and a deleted id is not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineImage` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `referenceId` TEXT NOT NULL, `referenceType` INTEGER NOT NULL, `url` TEXT NOT NULL, `imageByteArray` BLOB NOT NULL)");
        // The key is the pair of tripId and tripSegmentId, so one segment id can appear under
        // several trips but only once per trip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineTripSegment` (`tripId` TEXT NOT NULL, `tripSegmentId` TEXT NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `bookmarkPois` TEXT NOT NULL, `adacRecommendedPois` TEXT NOT NULL, PRIMARY KEY(`tripId`, `tripSegmentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineTrip` (`tripId` TEXT NOT NULL, `downloadStatus` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // The identity hash stored here must equal the first hash string passed to RoomOpenHelper below;
        // changing one without the other leaves them out of step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id makes INSERT OR REPLACE overwrite the one master row instead of adding a
        // second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '206ab6f36512a56bd81fc29636d19e14')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OfflinePoi`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineImage`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineTripSegment`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineTrip`");
      }

      // Left empty, so a newly created database gets its tables but no starting rows.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker set up on the next line works on
        // this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsOfflinePoi = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments are name, SQL type, notNull and primary-key position. Position 1
        // marks guid as the only key column, and 0 marks a column outside the key.
        _columnsOfflinePoi.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, 1));
        _columnsOfflinePoi.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOfflinePoi.put("contact1", new TableInfo.Column("contact1", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("contact2", new TableInfo.Column("contact2", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("geoInfo", new TableInfo.Column("geoInfo", "TEXT", true, 0, null, 1));
        _columnsOfflinePoi.put("longDesc", new TableInfo.Column("longDesc", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("bookingLink", new TableInfo.Column("bookingLink", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("bookingText", new TableInfo.Column("bookingText", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("providerClient", new TableInfo.Column("providerClient", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("openingHoursInformations", new TableInfo.Column("openingHoursInformations", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("metaInfos", new TableInfo.Column("metaInfos", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("importInfo", new TableInfo.Column("importInfo", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("socialMedia", new TableInfo.Column("socialMedia", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("adacLogo", new TableInfo.Column("adacLogo", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("tourCategories", new TableInfo.Column("tourCategories", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("mainProductLine", new TableInfo.Column("mainProductLine", "TEXT", false, 0, null, 1));
        // The expected table declares no foreign keys or indices, matching the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinePoi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflinePoi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinePoi = new TableInfo("OfflinePoi", _columnsOfflinePoi, _foreignKeysOfflinePoi, _indicesOfflinePoi);
        final TableInfo _existingOfflinePoi = TableInfo.read(_db, "OfflinePoi");
        // If a column's type, nullability or key position differs from the expected one, this
        // check fails. For example, name stored as nullable would fail here.
        if (! _infoOfflinePoi.equals(_existingOfflinePoi)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflinePoi(de.renmeno.mobile.travelsuite.data.poi.local.OfflinePoi).\n"
                  + " Expected:\n" + _infoOfflinePoi + "\n"
                  + " Found:\n" + _existingOfflinePoi);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineImage = new HashMap<String, TableInfo.Column>(5);
        _columnsOfflineImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 1, null, 1));
        _columnsOfflineImage.put("referenceId", new TableInfo.Column("referenceId", "TEXT", true, 0, null, 1));
        _columnsOfflineImage.put("referenceType", new TableInfo.Column("referenceType", "INTEGER", true, 0, null, 1));
        _columnsOfflineImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsOfflineImage.put("imageByteArray", new TableInfo.Column("imageByteArray", "BLOB", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineImage = new TableInfo("OfflineImage", _columnsOfflineImage, _foreignKeysOfflineImage, _indicesOfflineImage);
        final TableInfo _existingOfflineImage = TableInfo.read(_db, "OfflineImage");
        if (! _infoOfflineImage.equals(_existingOfflineImage)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineImage(de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImage).\n"
                  + " Expected:\n" + _infoOfflineImage + "\n"
                  + " Found:\n" + _existingOfflineImage);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineTripSegment = new HashMap<String, TableInfo.Column>(5);
        _columnsOfflineTripSegment.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        // Position 2 makes tripSegmentId the second key column, matching the order in PRIMARY
        // KEY(`tripId`, `tripSegmentId`). Swapping the positions would fail validation against
        // that table.
        _columnsOfflineTripSegment.put("tripSegmentId", new TableInfo.Column("tripSegmentId", "TEXT", true, 2, null, 1));
        _columnsOfflineTripSegment.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
        _columnsOfflineTripSegment.put("bookmarkPois", new TableInfo.Column("bookmarkPois", "TEXT", true, 0, null, 1));
        _columnsOfflineTripSegment.put("adacRecommendedPois", new TableInfo.Column("adacRecommendedPois", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineTripSegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineTripSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineTripSegment = new TableInfo("OfflineTripSegment", _columnsOfflineTripSegment, _foreignKeysOfflineTripSegment, _indicesOfflineTripSegment);
        final TableInfo _existingOfflineTripSegment = TableInfo.read(_db, "OfflineTripSegment");
        if (! _infoOfflineTripSegment.equals(_existingOfflineTripSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineTripSegment(de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment).\n"
                  + " Expected:\n" + _infoOfflineTripSegment + "\n"
                  + " Found:\n" + _existingOfflineTripSegment);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineTrip = new HashMap<String, TableInfo.Column>(2);
        _columnsOfflineTrip.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        _columnsOfflineTrip.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineTrip = new TableInfo("OfflineTrip", _columnsOfflineTrip, _foreignKeysOfflineTrip, _indicesOfflineTrip);
        final TableInfo _existingOfflineTrip = TableInfo.read(_db, "OfflineTrip");
        if (! _infoOfflineTrip.equals(_existingOfflineTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineTrip(de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip).\n"
                  + " Expected:\n" + _infoOfflineTrip + "\n"
                  + " Found:\n" + _existingOfflineTrip);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "206ab6f36512a56bd81fc29636d19e14", "c595950af8ab63e9f34477924b3ac50c");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked only after the open callback has been built. A null context stops the
    // method before any helper exists.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The cast assumes the configuration holds a FrameworkSQLiteOpenHelperFactory. Any other
    // factory type throws ClassCastException here.
    final androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory _factory = (androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    // A null name from the configuration gives an in-memory database under the framework helper.
    return _factory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so the tracker maps nothing and watches exactly the four
    // named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflinePoi","OfflineImage","OfflineTripSegment","OfflineTrip");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PoisDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineImageDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineTripSegmentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public OfflineImageDao offlineImageDao() {
    // This first check runs without the lock, so calls after the first cost only a volatile read.
    if (_offlineImageDao != null) {
      return _offlineImageDao;
    } else {
      synchronized(this) {
        // The check is repeated inside the lock. If two threads both saw null above, the second
        // one to enter finds the first one's instance and returns it rather than building another.
        if(_offlineImageDao == null) {
          _offlineImageDao = new OfflineImageDaoImpl(this);
        }
        return _offlineImageDao;
      }
    }
  }

  @Override
  public OfflineTripSegmentDao offlineTripSegmentDao() {
    // Uses the same double-checked locking as offlineImageDao().
    if (_offlineTripSegmentDao != null) {
      return _offlineTripSegmentDao;
    } else {
      synchronized(this) {
        if(_offlineTripSegmentDao == null) {
          _offlineTripSegmentDao = new OfflineTripSegmentDaoImpl(this);
        }
        return _offlineTripSegmentDao;
      }
    }
  }

  @Override
  public PoisDao poisDao() {
    // Uses the same double-checked locking as offlineImageDao().
    if (_poisDao != null) {
      return _poisDao;
    } else {
      synchronized(this) {
        if(_poisDao == null) {
          _poisDao = new PoisDao_Impl(this);
        }
        return _poisDao;
      }
    }
  }
}
