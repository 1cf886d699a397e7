package de.renmeno.mobile.travelsuite.database;

import android.content.Context;

import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageDao;
import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageDaoImpl;
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao;
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao_Impl;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDaoImpl;

import g.w.j_2;
import g.w.l_2;
import g.w.t.d;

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
    ZERO = 0;
  }

  /**
   * The DAO fields are volatile so the unlocked read in each accessor sees a fully constructed
   * instance published under the lock.
   */
  public volatile PoisDao _poisDao;

  public volatile OfflineImageDao _offlineImageDao;

  public volatile OfflineTripSegmentDao _offlineTripSegmentDao;

  @Override
  public g.y.a.c createOpenHelper(g.w.c configuration) {
    final l_2 _openCallback = new l_2(configuration, new l_2.a(12) {
      @Override
      public void a(g.y.a.b_2 _db) {
        // IF NOT EXISTS lets these statements run against a file that already has the tables
        // without failing.
        _db.j("CREATE TABLE IF NOT EXISTS `OfflinePoi` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `contact1` TEXT, `contact2` TEXT, `geoInfo` TEXT NOT NULL, `longDesc` TEXT, `bookingLink` TEXT, `bookingText` TEXT, `media` TEXT, `providerClient` TEXT, `openingHoursInformations` TEXT, `metaInfos` TEXT, `importInfo` TEXT, `socialMedia` TEXT, `adacLogo` TEXT, `tourCategories` TEXT, `mainProductLine` TEXT, PRIMARY KEY(`guid`))");
        // AUTOINCREMENT makes SQLite never reuse an imageId, even after the highest row is
        // deleted.
        _db.j("CREATE TABLE IF NOT EXISTS `OfflineImage` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `referenceId` TEXT NOT NULL, `referenceType` INTEGER NOT NULL, `url` TEXT NOT NULL, `imageByteArray` BLOB NOT NULL)");
        // The composite key allows many segments per trip, but only one row per (tripId,
        // tripSegmentId) pair; the order matches the key positions 1 and 2 given below.
        _db.j("CREATE TABLE IF NOT EXISTS `OfflineTripSegment` (`tripId` TEXT NOT NULL, `tripSegmentId` TEXT NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `bookmarkPois` TEXT NOT NULL, `adacRecommendedPois` TEXT NOT NULL, PRIMARY KEY(`tripId`, `tripSegmentId`))");
        _db.j("CREATE TABLE IF NOT EXISTS `OfflineTrip` (`tripId` TEXT NOT NULL, `downloadStatus` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // The identity hash stored here must equal the first hash string passed to l_2 below;
        // changing one without the other leaves them out of step.
        _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps exactly one row, so a rerun overwrites the hash
        // instead of adding a second row.
        _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '206ab6f36512a56bd81fc29636d19e14')");
      }

      @Override
      public l_2.b_2 b(g.y.a.b_2 _db) {
        // The capacity of 17 equals the column count in the CREATE statement. Every name, type,
        // nullability and key position here must match that statement, or the check below fails.
        final HashMap<String, d.a> _columnsOfflinePoi = new HashMap<String, d.a>(17);
        _columnsOfflinePoi.put("guid", new d.a("guid", "TEXT", true, 1, null, 1));
        _columnsOfflinePoi.put("name", new d.a("name", "TEXT", true, 0, null, 1));
        _columnsOfflinePoi.put("contact1", new d.a("contact1", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("contact2", new d.a("contact2", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("geoInfo", new d.a("geoInfo", "TEXT", true, 0, null, 1));
        _columnsOfflinePoi.put("longDesc", new d.a("longDesc", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("bookingLink", new d.a("bookingLink", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("bookingText", new d.a("bookingText", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("media", new d.a("media", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("providerClient", new d.a("providerClient", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("openingHoursInformations", new d.a("openingHoursInformations", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("metaInfos", new d.a("metaInfos", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("importInfo", new d.a("importInfo", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("socialMedia", new d.a("socialMedia", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("adacLogo", new d.a("adacLogo", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("tourCategories", new d.a("tourCategories", "TEXT", false, 0, null, 1));
        _columnsOfflinePoi.put("mainProductLine", new d.a("mainProductLine", "TEXT", false, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysOfflinePoi = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesOfflinePoi = new HashSet<d.d_2>(0);
        final d _infoOfflinePoi = new d("OfflinePoi", _columnsOfflinePoi, _foreignKeysOfflinePoi, _indicesOfflinePoi);
        final d _existingOfflinePoi = d.a(_db, "OfflinePoi");
        // Validation stops at the first table that differs, so only that table is reported. The
        // message shows both the expected and the found description.
        if (! _infoOfflinePoi.equals(_existingOfflinePoi)) {
          return new l_2.b_2(false, "OfflinePoi(de.renmeno.mobile.travelsuite.data.poi.local.OfflinePoi).\n"
                  + " Expected:\n" + _infoOfflinePoi + "\n"
                  + " Found:\n" + _existingOfflinePoi);
        }
        // These must mirror the OfflineImage CREATE statement; imageId is the only key column.
        final HashMap<String, d.a> _columnsOfflineImage = new HashMap<String, d.a>(5);
        _columnsOfflineImage.put("imageId", new d.a("imageId", "INTEGER", true, 1, null, 1));
        _columnsOfflineImage.put("referenceId", new d.a("referenceId", "TEXT", true, 0, null, 1));
        _columnsOfflineImage.put("referenceType", new d.a("referenceType", "INTEGER", true, 0, null, 1));
        _columnsOfflineImage.put("url", new d.a("url", "TEXT", true, 0, null, 1));
        _columnsOfflineImage.put("imageByteArray", new d.a("imageByteArray", "BLOB", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysOfflineImage = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesOfflineImage = new HashSet<d.d_2>(0);
        final d _infoOfflineImage = new d("OfflineImage", _columnsOfflineImage, _foreignKeysOfflineImage, _indicesOfflineImage);
        final d _existingOfflineImage = d.a(_db, "OfflineImage");
        if (! _infoOfflineImage.equals(_existingOfflineImage)) {
          return new l_2.b_2(false, "OfflineImage(de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImage).\n"
                  + " Expected:\n" + _infoOfflineImage + "\n"
                  + " Found:\n" + _existingOfflineImage);
        }
        // tripId and tripSegmentId carry key positions 1 and 2, in the same order as PRIMARY
        // KEY(`tripId`, `tripSegmentId`).
        final HashMap<String, d.a> _columnsOfflineTripSegment = new HashMap<String, d.a>(5);
        _columnsOfflineTripSegment.put("tripId", new d.a("tripId", "TEXT", true, 1, null, 1));
        _columnsOfflineTripSegment.put("tripSegmentId", new d.a("tripSegmentId", "TEXT", true, 2, null, 1));
        _columnsOfflineTripSegment.put("lastUpdateTime", new d.a("lastUpdateTime", "INTEGER", true, 0, null, 1));
        _columnsOfflineTripSegment.put("bookmarkPois", new d.a("bookmarkPois", "TEXT", true, 0, null, 1));
        _columnsOfflineTripSegment.put("adacRecommendedPois", new d.a("adacRecommendedPois", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysOfflineTripSegment = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesOfflineTripSegment = new HashSet<d.d_2>(0);
        final d _infoOfflineTripSegment = new d("OfflineTripSegment", _columnsOfflineTripSegment, _foreignKeysOfflineTripSegment, _indicesOfflineTripSegment);
        final d _existingOfflineTripSegment = d.a(_db, "OfflineTripSegment");
        if (! _infoOfflineTripSegment.equals(_existingOfflineTripSegment)) {
          return new l_2.b_2(false, "OfflineTripSegment(de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment).\n"
                  + " Expected:\n" + _infoOfflineTripSegment + "\n"
                  + " Found:\n" + _existingOfflineTripSegment);
        }
        final HashMap<String, d.a> _columnsOfflineTrip = new HashMap<String, d.a>(2);
        _columnsOfflineTrip.put("tripId", new d.a("tripId", "TEXT", true, 1, null, 1));
        _columnsOfflineTrip.put("downloadStatus", new d.a("downloadStatus", "INTEGER", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysOfflineTrip = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesOfflineTrip = new HashSet<d.d_2>(0);
        final d _infoOfflineTrip = new d("OfflineTrip", _columnsOfflineTrip, _foreignKeysOfflineTrip, _indicesOfflineTrip);
        final d _existingOfflineTrip = d.a(_db, "OfflineTrip");
        if (! _infoOfflineTrip.equals(_existingOfflineTrip)) {
          return new l_2.b_2(false, "OfflineTrip(de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip).\n"
                  + " Expected:\n" + _infoOfflineTrip + "\n"
                  + " Found:\n" + _existingOfflineTrip);
        }
        // This point is reached only when all four tables matched.
        return new l_2.b_2(true, null);
      }
    }, "206ab6f36512a56bd81fc29636d19e14", "c595950af8ab63e9f34477924b3ac50c");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The callback above is built before this check, but no helper is returned without a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final g.y.a.g.c _factory = (g.y.a.g.c) configuration.a;
    return new g.y.a.g.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public j_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the same four tables the open helper creates; add any new table here as well.
    return new j_2(this, _shadowTablesMap, _viewTables, "OfflinePoi","OfflineImage","OfflineTripSegment","OfflineTrip");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // None of the three DAOs needs a converter, so each maps to an empty list rather than being
    // left out.
    _typeConvertersMap.put(PoisDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineImageDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineTripSegmentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public OfflineImageDao offlineImageDao() {
    // Double-checked locking creates each DAO at most once per database instance. The fast path
    // skips the lock once the field is set.
    if (_offlineImageDao != null) {
      return _offlineImageDao;
    } else {
      synchronized(this) {
        // Re-check under the lock, because another thread may have created the DAO after the first
        // null test.
        if(_offlineImageDao == null) {
          _offlineImageDao = new OfflineImageDaoImpl(this);
        }
        return _offlineImageDao;
      }
    }
  }

  @Override
  public OfflineTripSegmentDao offlineTripSegmentDao() {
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
