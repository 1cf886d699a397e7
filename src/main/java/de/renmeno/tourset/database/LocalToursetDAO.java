package de.renmeno.tourset.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import de.renmeno.tourset.database.LocalDatabaseHelper.TableBasicTourset;
import de.renmeno.tourset.database.LocalDatabaseHelper.TableLocalFavorites;
import de.renmeno.tourset.database.LocalDatabaseHelper.TableUserPoi;
import de.renmeno.tourset.models.MapDownloadInformation;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.Tourset.DownloadPhase;
import de.renmeno.tourset.models.Tourset.DownloadStatus;
import de.renmeno.tourset.models.Tourset.StorageStatus;
import de.renmeno.tourset.models.ToursetNeighbour;
import de.renmeno.tourset.utils.DatabaseHelperManager;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Class which contains methods to communicate with the local basic tourset database.
 */
public class LocalToursetDAO {

    /**
     * The tag is only used for log output.
     */
    private final static String TAG = "BasicToursetDAO";
    /**
     * Table alias for the local favorites table inside the favorites validation SQL.
     */
    private static final String LOCAL_PREFIX = "l";
    /**
     * Table alias for the POI table of the attached tourset database inside the favorites
     * validation SQL.
     */
    private static final String TS_POI_PREFIX = "ts";
    /**
     * Name under which the tourset database is attached to the local database while favorites are
     * validated. SQLite refuses an ATTACH whose name is already in use, so each attach must be
     * matched by a detach.
     */
    private static final String TS_Database_SCOPE = "TSDB";
    /**
     * Tourset id with extra handling. Inserting or deleting it writes a flag through FileHelper,
     * and migrateFavorites validates favorites only for this tourset.
     */
    private static final int DEMO_TOURSET_ID = 108;

    private SQLiteDatabase database;

    /**
     * Constructs the DAO object and initializes the database controller
     */
    public LocalToursetDAO() {
        // Every instance uses the database handle of the shared local helper instance, not a
        // connection of its own.
        database = DatabaseHelperManager.getLocalDatabaseHelperInstance().getDataBase();
    }

    /**
     * Adds a user POI to the database
     *
     * @param tourset tourset in which the POI belongs to
     * @param poi     POI to add at the database
     * @return boolean value from the operation
     */
    public boolean insertUserPoi(Tourset tourset, Poi poi) {
        // Returns false when the insert fails with a SQLiteException. Other runtime exceptions,
        // such as a null last-modified date, reach the caller.
        boolean success = false;
        try {
            // The id must be assigned before the values are built, because createValueForUserPoi
            // reads poi.getId(). The caller's POI keeps this new id even if the insert then fails.
            poi.setId(createUserPoiId(tourset, poi));
            ContentValues values = createValueForUserPoi(tourset, poi);
            long result = database.insertOrThrow(TableUserPoi.TITLE.getColumnName(), null, values);
            if (result != -1) {
                // Reads the inserted POI back from the database.
                getUserPoi(tourset, poi.getId());
                success = true;
            }
        } catch (SQLiteException exception) {
            if (exception.getMessage() != null) {
                Log.d(TAG, "Error inserting a UserPoi: " + exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.d(TAG, "Error inserting a UserPoi", exception.getCause());
            }
            Log.d(TAG, "Error inserting a UserPoi", exception);
        }
        return success;
    }

    /**
     * Removes a user POI from the database
     *
     * @param tourset tourset in which the POI belongs to
     * @param poi     POI to remove at the database
     * @return boolean value from the operation
     */
    public boolean removeUserPoi(Tourset tourset, Poi poi) {
        boolean success = false;
        try {

            // Both ids are ints, so putting them straight into the clause needs no quoting. A row
            // is removed only when both the tourset and the POI id match.
            String whereClause = TableUserPoi.TOURSET_ID.getColumnName() + " = " + tourset.getId()
                    + " AND " + TableUserPoi.POI_ID.getColumnName() + " = " + poi.getId();

            createValueForUserPoi(tourset, poi);

            int result = database.delete(TableUserPoi.TITLE.getColumnName(), whereClause, null);
            if (result != -1) {
                success = true;
            }
        } catch (SQLiteException exception) {
            if (exception.getMessage() != null) {
                Log.d(TAG, "Error removing a UserPoi: " + exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.d(TAG, "Error removing a UserPoi", exception.getCause());
            }
            Log.d(TAG, "Error removing a UserPoi", exception);
        }
        return success;
    }


    /**
     * Updates one user POI that already exists in the database
     *
     * @param updatePoi the POI to update in the database
     * @return true if this operation was successful
     */
    public boolean updateUserPoi(Poi updatePoi) {
        // Returns true only when exactly one row was changed, which means the POI id existed. Any
        // exception is logged and gives false.
        boolean success = false;
        try {
            // The row is matched by POI id alone, without the tourset. User POI ids are handed out
            // below the minimum of the whole table, so each id names one row.
            String where = TableUserPoi.POI_ID.getColumnName() + "=" + updatePoi.getId();

            // Only the editable text fields and the image name are rewritten. Tourset, latitude
            // and longitude keep their stored values.
            ContentValues values = new ContentValues();
            values.put(TableUserPoi.POI_NAME.getColumnName(), updatePoi.getName());
            values.put(TableUserPoi.POI_STREET_NAME_AND_NO.getColumnName(), updatePoi.getAddressName());
            values.put(TableUserPoi.POI_CITY.getColumnName(), updatePoi.getCity());
            values.put(TableUserPoi.POI_POSTCODE.getColumnName(), updatePoi.getPlz());
            values.put(TableUserPoi.POI_COUNTRY_NAME.getColumnName(), updatePoi.getCountryName());
            values.put(TableUserPoi.POI_DESCRIPTION.getColumnName(), updatePoi.getUserDescription());
            values.put(TableUserPoi.POI_IMAGE_NAME.getColumnName(), updatePoi.getUserPOIImageName());
            // The last-modified time is always set to now, stored as epoch milliseconds. The value
            // held in the POI object is ignored here.
            values.put(TableUserPoi.POI_DATE_LAST_MODIFIED.getColumnName(), new Date().getTime());

            int update = database.update(TableUserPoi.TITLE.getColumnName(), values, where, null);

            if (update == 1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in BasicToursetDAO.updateUserPOI - trying to update a user POI", e);
        }

        return success;
    }


    /**
     * Returns a POI by its tourset id and its id
     *
     * @param tourset tourset in which the POI belongs to
     * @param itemId  POI id to get its information
     * @return the user POI or null
     */
    public Poi getUserPoi(Tourset tourset, int itemId) {
        // Returns null when no row matches and also when the query fails.
        Poi poi = null;
        Cursor cursor = null;
        try {
            final String whereClause = TableUserPoi.TOURSET_ID.getColumnName()
                    + " = " + tourset.getId() + " AND "
                    + TableUserPoi.POI_ID.getColumnName() + " = " + itemId;

            cursor = database.query(TableUserPoi.TITLE.getColumnName()
                    , null, whereClause, null, null, null, null);

            if (cursor.moveToFirst()) {
                poi = cursorToPoi(cursor);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error retrieving a UserPoi", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return poi;
    }

    /**
     * Returns a list with all POIs from the specified tourset
     *
     * @param tourset tourset in which the POI belongs to
     * @return all user POIs or empty list
     */
    public List<Poi> getAllUserPoisForTourset(Tourset tourset) {
        // Returns an empty list when there are no rows or the query fails. If a later row fails to
        // convert, the POIs read before it are still returned.
        List<Poi> poiList = new ArrayList<Poi>();
        Cursor cursor = null;

        try {
            final String whereClause = TableUserPoi.TOURSET_ID.getColumnName()
                    + " = " + tourset.getId();

            cursor = database.query(TableUserPoi.TITLE.getColumnName(), null, whereClause, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    Poi poi = cursorToPoi(cursor);
                    poiList.add(poi);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error retrieving all UserPois", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return poiList;
    }

    /**
     * Converts a cursor object to the {@link Poi} object.
     */
    private Poi cursorToPoi(Cursor cursor) {

        int indexTourset = cursor.getColumnIndex(TableUserPoi.TOURSET_ID.getColumnName());
        int indexPoiId = cursor.getColumnIndex(TableUserPoi.POI_ID.getColumnName());
        int indexPoiName = cursor.getColumnIndex(TableUserPoi.POI_NAME.getColumnName());
        int indexStreetNoAndName = cursor.getColumnIndex(TableUserPoi.POI_STREET_NAME_AND_NO.getColumnName());
        int indexCity = cursor.getColumnIndex(TableUserPoi.POI_CITY.getColumnName());
        int indexPlz = cursor.getColumnIndex(TableUserPoi.POI_POSTCODE.getColumnName());
        int indexCountryName = cursor.getColumnIndex(TableUserPoi.POI_COUNTRY_NAME.getColumnName());
        int indexLatitude = cursor.getColumnIndex(TableUserPoi.POI_LATITUDE.getColumnName());
        int indexLongitude = cursor.getColumnIndex(TableUserPoi.POI_LONGITUDE.getColumnName());
        int indexDescription = cursor.getColumnIndex(TableUserPoi.POI_DESCRIPTION.getColumnName());
        int indexImageUrl = cursor.getColumnIndex(TableUserPoi.POI_IMAGE_NAME.getColumnName());
        int indexDateLastModified = cursor.getColumnIndex(TableUserPoi.POI_DATE_LAST_MODIFIED.getColumnName());

        final int tourSetId = cursor.getInt(indexTourset);
        final int poiId = cursor.getInt(indexPoiId);
        final String poiName = cursor.getString(indexPoiName);
        final String streetNoAndname = cursor.getString(indexStreetNoAndName);
        final String city = cursor.getString(indexCity);
        final String plz = cursor.getString(indexPlz);
        final String countryName = cursor.getString(indexCountryName);
        // Coordinates are read back as float, so any precision beyond float is lost on the way
        // out.
        final float latitude = cursor.getFloat(indexLatitude);
        final float logitude = cursor.getFloat(indexLongitude);
        final String description = cursor.getString(indexDescription);
        final String imageUrl = cursor.getString(indexImageUrl);
        final long lastModifiedTime = cursor.getLong(indexDateLastModified);

        // The column holds epoch milliseconds, as written by createValueForUserPoi and
        // updateUserPoi.
        final Date lastModifiedDate = new Date(lastModifiedTime);

        return new Poi(tourSetId, poiId, poiName, streetNoAndname, city, plz, countryName, latitude, logitude, description, imageUrl, lastModifiedDate, true);
    }


    /**
     * Returns a valid new POI id for a user POI
     *
     * @param tourset tourset in which the POI belongs to
     * @param poi     POI to create a id
     * @return new user POI id
     */
    private int createUserPoiId(Tourset tourset, Poi poi) {
        int userPoiId = 0;
        // The aggregate query returns a single row. The alias gives the result column the POI id
        // column name, so the index lookup below finds it.
        String query = "SELECT cast(min(" + TableUserPoi.POI_ID.getColumnName() + ") AS INTEGER) AS '" + TableUserPoi.POI_ID.getColumnName() + "' FROM " + TableUserPoi.TITLE.getColumnName();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                int indexPoiId = cursor.getColumnIndex(TableUserPoi.POI_ID.getColumnName());
                if (indexPoiId != -1) {
                    userPoiId = cursor.getInt(indexPoiId);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A minimum of zero or below is stepped down by one. A positive minimum cannot act as a
        // base, so numbering starts at -1.
        if (userPoiId <= 0) {
            userPoiId--;
        } else {
            userPoiId = -1;
        }
        return userPoiId;
    }

    /**
     * Creates and returns a {@link ContentValues} object with all POI data from the database entry
     *
     * @param tourset tourset in which the POI belongs to
     * @param poi     POI object which holds the data for this entry
     * @return all POI data in a ContentValues object
     */
    private ContentValues createValueForUserPoi(Tourset tourset, Poi poi) {
        // The caller must set the POI id and the last-modified date first. getLastModified() is
        // dereferenced here.
        ContentValues values = new ContentValues();
        values.put(TableUserPoi.TOURSET_ID.getColumnName(), tourset.getId());
        values.put(TableUserPoi.POI_ID.getColumnName(), poi.getId());
        values.put(TableUserPoi.POI_NAME.getColumnName(), poi.getName());
        values.put(TableUserPoi.POI_STREET_NAME_AND_NO.getColumnName(), poi.getAddressName());
        values.put(TableUserPoi.POI_CITY.getColumnName(), poi.getCity());
        values.put(TableUserPoi.POI_POSTCODE.getColumnName(), poi.getPlz());
        values.put(TableUserPoi.POI_COUNTRY_NAME.getColumnName(), poi.getCountryName());
        values.put(TableUserPoi.POI_LATITUDE.getColumnName(), poi.getLatitude());
        values.put(TableUserPoi.POI_LONGITUDE.getColumnName(), poi.getLongitude());
        values.put(TableUserPoi.POI_DESCRIPTION.getColumnName(), poi.getUserDescription());
        values.put(TableUserPoi.POI_IMAGE_NAME.getColumnName(), poi.getUserPOIImageName());
        values.put(TableUserPoi.POI_DATE_LAST_MODIFIED.getColumnName(), poi.getLastModified().getTime());
        return values;
    }


    /**
     * Inserts a basic tourset to the database
     *
     * @param basicTourset the {@link Tourset} object to insert
     * @return true if the operation has been successful
     */
    public boolean insertBasicTourset(Tourset basicTourset) {
        // Returns false only when the insert fails with a SQLiteException. A null last-used date,
        // download status, download phase or storage status throws NullPointerException while the
        // values are built. That exception is not caught here.
        boolean success = false;
        try {
            ContentValues values = createValueForBasicTourset(basicTourset);
            long id = database.insertOrThrow(TableBasicTourset.TITLE.getColumnName(), null, values);
            if (id != -1) {
                success = true;
            }
        } catch (SQLiteException exception) {
            if (exception.getMessage() != null) {
                Log.d(TAG, "Error inserting a BasicTourset: " + exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.d(TAG, "Error inserting a BasicTourset", exception.getCause());
            }
            Log.d(TAG, "Error inserting a BasicTourset", exception);
        }

        // The flag file is written only after a successful insert of the demo tourset. Deleting
        // that tourset writes the opposite value.
        if (success && basicTourset.getId() == DEMO_TOURSET_ID) {
            FileHelper.saveToFile("false");
        }
        return success;
    }

    /**
     * Returns a Basic tourset by its id
     *
     * @param toursetId the basic tourset id
     * @return a {@link Tourset} object if found, null otherwise
     */
    public Tourset getBasicToursetById(int toursetId) {
        // Returns null when no row has this id or the lookup fails. A found tourset always comes
        // with its neighbour list from the tourset catalog.
        Tourset tourset = null;
        ToursetCatalogDAO toursetCatalogDAO = new ToursetCatalogDAO();
        Cursor cursor = null;

        try {
            final String whereClause = TableBasicTourset.ID.getColumnName()
                    + " = " + toursetId;

            cursor = database.query(TableBasicTourset.TITLE.getColumnName(), null, whereClause, null, null, null, null);

            if (cursor.moveToFirst()) {
                tourset = cursorBasicTourset(cursor);
                ArrayList<ToursetNeighbour> neighboursForToursetID = toursetCatalogDAO.getNeighboursForToursetID(tourset.getId());
                tourset.setNeighbourList(neighboursForToursetID);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error retrieveing a tourset by id", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tourset;
    }

    /**
     * Converts a cursor to and returns a {@link Tourset} object with basic tourset data in it
     */
    private Tourset cursorBasicTourset(Cursor cursor) {
        int indexId = cursor.getColumnIndex(TableBasicTourset.ID.getColumnName());
        int indexName = cursor.getColumnIndex(TableBasicTourset.NAME.getColumnName());
        int indexCoverImage = cursor.getColumnIndex(TableBasicTourset.COVER_IMAGE.getColumnName());
        int indexCoverSmallImage = cursor.getColumnIndex(TableBasicTourset.COVER_IMAGE_SMALL.getColumnName());
        int indexMapImage = cursor.getColumnIndex(TableBasicTourset.MAP_IMAGE.getColumnName());
        int indexCoverImage2 = cursor.getColumnIndex(TableBasicTourset.COVER_IMAGE2.getColumnName());
        int indexCoverSmallImage2 = cursor.getColumnIndex(TableBasicTourset.COVER_IMAGE_SMALL2.getColumnName());
        int indexMapImage2 = cursor.getColumnIndex(TableBasicTourset.MAP_IMAGE2.getColumnName());
        int indexShortDescription = cursor.getColumnIndex(TableBasicTourset.SHORT_DESCRIPTION.getColumnName());
        int indexLongitude1 = cursor.getColumnIndex(TableBasicTourset.LONGITUDE1.getColumnName());
        int indexLatitude1 = cursor.getColumnIndex(TableBasicTourset.LATITUDE1.getColumnName());
        int indexLongitude2 = cursor.getColumnIndex(TableBasicTourset.LONGITUDE2.getColumnName());
        int indexLatitude2 = cursor.getColumnIndex(TableBasicTourset.LATITUDE2.getColumnName());
        int indexZoomMax = cursor.getColumnIndex(TableBasicTourset.ZOOM_MAX.getColumnName());
        int indexZoomMin = cursor.getColumnIndex(TableBasicTourset.ZOOM_MIN.getColumnName());
        int indexZoomDefault = cursor.getColumnIndex(TableBasicTourset.ZOOM_DEFAULT.getColumnName());
        int indexCenterLongitude = cursor.getColumnIndex(TableBasicTourset.CENTER_LONGITUDE.getColumnName());
        int indexCenterLatitude = cursor.getColumnIndex(TableBasicTourset.CENTER_LATITUDE.getColumnName());
        int indexOepnv = cursor.getColumnIndex(ToursetCatalogDatabaseHelper.TableTourset.OEPNV.getColumnName());
        int indexPoiCount = cursor.getColumnIndex(TableBasicTourset.POI_COUNT.getColumnName());
        int indexDownloadSize = cursor.getColumnIndex(TableBasicTourset.DOWNLOAD_SIZE.getColumnName());
        int indexVersion = cursor.getColumnIndex(TableBasicTourset.VERSION.getColumnName());
        int indexColumnIsCustom = cursor.getColumnIndex(TableBasicTourset.IS_CUSTOM.getColumnName());
        int indexLastUsedDate = cursor.getColumnIndex(TableBasicTourset.LAST_USED_DATE.getColumnName());
        int indexDownLoadState = cursor.getColumnIndex(TableBasicTourset.DOWNLOAD_STATE.getColumnName());
        int indexDownloadPhase = cursor.getColumnIndex(TableBasicTourset.DOWNLOAD_PHASE.getColumnName());
        int indexStorageState = cursor.getColumnIndex(TableBasicTourset.STORAGE_STATE.getColumnName());
        int indexWasOpened = cursor.getColumnIndex(TableBasicTourset.WAS_OPENED.getColumnName());
        int indexSqliteUrl = cursor.getColumnIndex(TableBasicTourset.SQLITE_URL.getColumnName());
        int indexMapInfoUrl = cursor.getColumnIndex(TableBasicTourset.MAP_INFO_URL.getColumnName());
        int indexMapInfoRevision = cursor.getColumnIndex(TableBasicTourset.MAP_INFO_REVISION.getColumnName());

        // The columns are found by name, so these reads do not depend on the column order of the
        // table.
        final int id = cursor.getInt(indexId);
        final String name = cursor.getString(indexName);
        final String coverImage = cursor.getString(indexCoverImage);
        final String coverSmallImage = cursor.getString(indexCoverSmallImage);
        final String mapImage = cursor.getString(indexMapImage);
        final String coverImage2 = cursor.getString(indexCoverImage2);
        final String coverSmallImage2 = cursor.getString(indexCoverSmallImage2);
        final String mapImage2 = cursor.getString(indexMapImage2);
        final String shortDescription = cursor.getString(indexShortDescription);
        final float longitude1 = cursor.getFloat(indexLongitude1);
        final float latitude1 = cursor.getFloat(indexLatitude1);
        final float longitude2 = cursor.getFloat(indexLongitude2);
        final float latitude2 = cursor.getFloat(indexLatitude2);
        final int zoomMax = cursor.getInt(indexZoomMax);
        final int zoomMin = cursor.getInt(indexZoomMin);
        final int zoomDefault = cursor.getInt(indexZoomDefault);
        final float centerLongitude = cursor.getFloat(indexCenterLongitude);
        final float centerLatitude = cursor.getFloat(indexCenterLatitude);
        final int oepnv = cursor.getInt(indexOepnv);
        final int poiCount = cursor.getInt(indexPoiCount);
        final String downloadSize = cursor.getString(indexDownloadSize);
        // Any stored value other than 0 counts as opened.
        final boolean wasOpened = (cursor.getInt(indexWasOpened) != 0) ? true : false;
        final int version = cursor.getInt(indexVersion);
        // Only a positive stored value counts as custom, so a negative value reads as false.
        final boolean isCustom = cursor.getInt(indexColumnIsCustom) > 0;
        final long lastUsedDate = cursor.getLong(indexLastUsedDate);
        final DownloadStatus downloadStatus = DownloadStatus.getByValue(cursor.getInt(indexDownLoadState));
        final DownloadPhase downloadPhase = DownloadPhase.getByValue(cursor.getInt(indexDownloadPhase));
        StorageStatus storageStatusTmp = StorageStatus.getByValue(cursor.getInt(indexStorageState));
        // A stored storage value that getByValue does not map falls back to internal storage.
        final StorageStatus storageStatus = (storageStatusTmp != null) ? storageStatusTmp : StorageStatus.INTERNAL_STORAGE;
        final String sqliteUrl = cursor.getString(indexSqliteUrl);
        final String mapInfoUrl = cursor.getString(indexMapInfoUrl);
        final int mapInfoRevision = cursor.getInt(indexMapInfoRevision);

        Tourset basicTourset = new Tourset(id);
        basicTourset.setName(name);
        basicTourset.setCoverImageUrl(coverImage);
        basicTourset.setCoverImageSmallFileName(coverSmallImage);
        basicTourset.setMapImageFileName(mapImage);
        basicTourset.setCoverImage2Url(coverImage2);
        basicTourset.setCoverImageSmall2FileName(coverSmallImage2);
        basicTourset.setMapImage2FileName(mapImage2);
        basicTourset.setShortDescription(shortDescription);
        basicTourset.setLongitude1(longitude1);
        basicTourset.setLatitude1(latitude1);
        basicTourset.setLongitude2(longitude2);
        basicTourset.setLatitude2(latitude2);
        basicTourset.setZoomMax(zoomMax);
        basicTourset.setZoomMin(zoomMin);
        basicTourset.setZoomDefault(zoomDefault);
        basicTourset.setCenterLatitude(centerLatitude);
        basicTourset.setCenterLongitude(centerLongitude);
        basicTourset.setOepnv(oepnv);
        basicTourset.setPoiCount(poiCount);
        basicTourset.setDownloadSize(downloadSize);
        basicTourset.setDownloadPhase(downloadPhase);
        basicTourset.setVersion(version);
        basicTourset.setCustom(isCustom);
        // The last-used date is stored as epoch milliseconds.
        basicTourset.setLastUsedDate(new Date(lastUsedDate));
        basicTourset.setDownloadStatus(downloadStatus);
        basicTourset.setStorageStatus(storageStatus);
        basicTourset.setWasOpened(wasOpened);

        // The SQLite URL and the map download info are written only by their own update methods,
        // never by insertBasicTourset. For a freshly inserted tourset they are read as whatever
        // the table holds for an unset column.
        Tourset.ToursetSqliteUrl toursetSqliteUrl = new Tourset.ToursetSqliteUrl();
        // The id is kept as text here. For example, tourset 42 gives "42".
        toursetSqliteUrl.toursetId = String.valueOf(id);
        toursetSqliteUrl.sqliteUrl = sqliteUrl;
        basicTourset.setToursetSqliteUrl(toursetSqliteUrl);

        MapDownloadInformation mapDownloadInformation = new MapDownloadInformation();
        mapDownloadInformation.url = mapInfoUrl;
        mapDownloadInformation.revision = mapInfoRevision;
        basicTourset.setMapDownloadInformation(mapDownloadInformation);

        return basicTourset;
    }

    /**
     * Returns all basic toursets stored in the database
     *
     * @return list of {@link Tourset} objects.
     */
    public List<Tourset> getAllBasicToursets() {
        // Each row triggers one more catalog query for its neighbours. Rows read before a failure
        // are still returned.
        ArrayList<Tourset> basicToursetList = new ArrayList<Tourset>();
        Cursor cursor = null;
        ToursetCatalogDAO toursetCatalogDAO = new ToursetCatalogDAO();

        try {
            cursor = database.query(TableBasicTourset.TITLE.getColumnName(), null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    Tourset basicTourset = cursorBasicTourset(cursor);
                    ArrayList<ToursetNeighbour> neighboursForToursetID = toursetCatalogDAO.getNeighboursForToursetID(basicTourset.getId());
                    basicTourset.setNeighbourList(neighboursForToursetID);
                    basicToursetList.add(basicTourset);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error retrieveing all basic toursets", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return basicToursetList;
    }

    /**
     * Creates and returns a {@link ContentValues} object with all basic tourset data for the database entry
     *
     * @param tourset {@link Tourset} object which holds the data for this entry
     * @return all basic tourset data in a ContentValues object
     */
    private ContentValues createValueForBasicTourset(Tourset tourset) {
        // The SQLite URL and the map info URL and revision are deliberately not included. They are
        // set later through updateToursetSqliteUrl and updateToursetMapDownloadInfo.
        ContentValues values = new ContentValues();

        values.put(TableBasicTourset.ID.getColumnName(), tourset.getId());
        values.put(TableBasicTourset.NAME.getColumnName(), tourset.getName());
        values.put(TableBasicTourset.COVER_IMAGE.getColumnName(), tourset.getCoverImageUrl());
        values.put(TableBasicTourset.COVER_IMAGE_SMALL.getColumnName(), tourset.getCoverImageSmallFileName());
        values.put(TableBasicTourset.MAP_IMAGE.getColumnName(), tourset.getMapImageFileName());
        values.put(TableBasicTourset.COVER_IMAGE2.getColumnName(), tourset.getCoverImage2Url());
        values.put(TableBasicTourset.COVER_IMAGE_SMALL2.getColumnName(), tourset.getCoverImageSmall2FileName());
        values.put(TableBasicTourset.MAP_IMAGE2.getColumnName(), tourset.getMapImage2FileName());
        values.put(TableBasicTourset.SHORT_DESCRIPTION.getColumnName(), tourset.getShortDescription());
        values.put(TableBasicTourset.LONGITUDE1.getColumnName(), tourset.getLongitude1());
        values.put(TableBasicTourset.LATITUDE1.getColumnName(), tourset.getLatitude1());
        values.put(TableBasicTourset.LONGITUDE2.getColumnName(), tourset.getLongitude2());
        values.put(TableBasicTourset.LATITUDE2.getColumnName(), tourset.getLatitude2());
        values.put(TableBasicTourset.ZOOM_MAX.getColumnName(), tourset.getZoomMax());
        values.put(TableBasicTourset.ZOOM_MIN.getColumnName(), tourset.getZoomMin());
        values.put(TableBasicTourset.ZOOM_DEFAULT.getColumnName(), tourset.getZoomDefault());
        values.put(TableBasicTourset.CENTER_LONGITUDE.getColumnName(), tourset.getCenterLongitude());
        values.put(TableBasicTourset.CENTER_LATITUDE.getColumnName(), tourset.getCenterLatitude());
        values.put(TableBasicTourset.OEPNV.getColumnName(), tourset.getOepnv());
        values.put(TableBasicTourset.POI_COUNT.getColumnName(), tourset.getPoiCount());
        values.put(TableBasicTourset.DOWNLOAD_SIZE.getColumnName(), tourset.getDownloadSize());
        values.put(TableBasicTourset.VERSION.getColumnName(), tourset.getVersion());
        // Booleans are stored as 1 or 0, which cursorBasicTourset reads back with "> 0" and "!=
        // 0".
        values.put(TableBasicTourset.IS_CUSTOM.getColumnName(), tourset.isCustom());
        // The date and the three status objects must not be null. Each is dereferenced here.
        values.put(TableBasicTourset.LAST_USED_DATE.getColumnName(), tourset.getLastUsedDate().getTime());
        values.put(TableBasicTourset.DOWNLOAD_STATE.getColumnName(), tourset.getDownloadStatus().getValue());
        values.put(TableBasicTourset.DOWNLOAD_PHASE.getColumnName(), tourset.getDownloadPhase().getValue());
        values.put(TableBasicTourset.STORAGE_STATE.getColumnName(), tourset.getStorageStatus().getValue());
        values.put(TableBasicTourset.WAS_OPENED.getColumnName(), tourset.isWasOpened());
        return values;
    }

    /**
     * Updates a basic tourset with a new last used date
     *
     * @param tousetIdToUpdate tourset id to search for in the database
     * @param lastUsed         The new date object for updating it at the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetLastUsedDate(int tousetIdToUpdate, Date lastUsed) {
        // Returns true only when exactly one tourset row was updated. An unknown id gives false.
        boolean success = false;
        try {
            String where = TableBasicTourset.ID.getColumnName() + "=" + tousetIdToUpdate;

            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.LAST_USED_DATE.getColumnName(), lastUsed.getTime());

            int update = database.update(TableBasicTourset.TITLE.getColumnName(), values, where, null);

            if (update == 1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in BasicToursetDAO.updateToursetLastUsedDate - trying to update a tourset last used time", e);
        }

        return success;
    }

    /**
     * Updates a basic tourset with a boolean for it was opened ot not
     *
     * @param tousetIdToUpdate tourset id to search for in the database
     * @param wasOpened        boolean value which needs to be set for it was opened or not
     * @return true if the operation was succesful
     */
    public boolean updateToursetWasOpened(int tousetIdToUpdate, boolean wasOpened) {
        boolean success = false;
        try {
            String where = TableBasicTourset.ID.getColumnName() + "=" + tousetIdToUpdate;

            ContentValues values = new ContentValues();
            // Written as an explicit 1 or 0, the same encoding cursorBasicTourset reads.
            values.put(TableBasicTourset.WAS_OPENED.getColumnName(), wasOpened ? 1 : 0);

            int update = database.update(TableBasicTourset.TITLE.getColumnName(), values, where, null);

            if (update == 1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in BasicToursetDAO.updateToursetLastUsedDate - trying to update a tourset last used time", e);
        }

        return success;
    }

    /**
     * Deletes a basic tourset by its id
     *
     * @param toursetId tourset id to delete in the database
     * @return true if the operation was succesful
     */
    public boolean deleteToursetById(int toursetId) {
        // Nothing is caught here, so a SQLException reaches the caller. Success requires exactly
        // one deleted row.
        boolean success = true;
        String whereClause = TableBasicTourset.ID.getColumnName() + "=" + toursetId;
        int delete = database.delete(TableBasicTourset.TITLE.getColumnName(), whereClause, null);

        if (delete != 1) {
            success = false;
        }

        // The flag file is written only when the demo tourset row was actually removed.
        if (success && toursetId == DEMO_TOURSET_ID) {
            FileHelper.saveToFile("true");
        }
        return success;
    }

    /**
     * Updates a basic tourset with a new download status and version
     *
     * @param toursetId      tourset id to search for in the database
     * @param downloadStatus The new download status object for updating it at the database
     * @param version        The new version to update at the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetDownloadStatusAndVersion(int toursetId, DownloadStatus downloadStatus, int version) {
        // Unlike the methods around it, this update has no catch block, so database exceptions
        // reach the caller.
        ContentValues values = new ContentValues();
        values.put(TableBasicTourset.VERSION.getColumnName(), version);
        values.put(TableBasicTourset.DOWNLOAD_STATE.getColumnName(), downloadStatus.getValue());

        String whereClause = TableBasicTourset.ID.getColumnName() + " = " + toursetId;
        int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);
        return affectedRows == 1;
    }

    /**
     * Updates a basic tourset with a new download status
     *
     * @param toursetId      tourset id to search for in the database
     * @param downloadStatus The new download status object for updating it at the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetDownloadStatus(int toursetId, DownloadStatus downloadStatus) {
        // Exceptions are logged and printed, and the method then returns false instead of
        // throwing.
        boolean success = false;

        try {
            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.DOWNLOAD_STATE.getColumnName(), downloadStatus.getValue());

            String whereClause = TableBasicTourset.ID.getColumnName() + " = " + toursetId;
            int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);

            if (affectedRows == 1) {
                success = true;
            }
        } catch (Exception exception) {
            Log.i(TAG, "Error in BasicToursetDAO.updateToursetDownloadStatus - update the state of the tourset with id " + toursetId);
            if (exception.getMessage() != null) {
                Log.i(TAG, exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.i(TAG, exception.getCause().toString());
            }
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Updates a basic tourset with the current DownloadPhase
     *
     * @param toursetId     tourset id to search for in the database
     * @param downloadPhase The new DownloadPhase object for updating it at the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetDownloadPhase(int toursetId, DownloadPhase downloadPhase) {
        // This update has no catch block, so database exceptions reach the caller. A null phase
        // throws NullPointerException.
        ContentValues values = new ContentValues();
        values.put(TableBasicTourset.DOWNLOAD_PHASE.getColumnName(), downloadPhase.getValue());

        String whereClause = TableBasicTourset.ID.getColumnName() + " = " + toursetId;
        int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);
        return affectedRows == 1;
    }

    /**
     * Updates a basic tourset with the current StorageStatus
     *
     * @param toursetId     tourset id to search for in the database
     * @param storageStatus The new storageStatus object for updating it at the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetStorageStatus(int toursetId, StorageStatus storageStatus) {
        // A null storage status throws inside the try, so it is logged and gives false.
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.STORAGE_STATE.getColumnName(), storageStatus.getValue());

            String whereClause = TableBasicTourset.ID.getColumnName() + " = " + toursetId;
            int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);

            if (affectedRows == 1) {
                success = true;
            }
        } catch (Exception exception) {
            Log.i(TAG, "Error in BasicToursetDAO.updateToursetStorageStatus - update the state of the tourset with id " + toursetId);
            if (exception.getMessage() != null) {
                Log.i(TAG, exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.i(TAG, exception.getCause().toString());
            }
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Updates the database with the new sqlite file download url
     *
     * @param toursetId  tourset id to search for in the database
     * @param sqliteUrl  The new sqlite url to store in the database
     * @return true if the operation was succesful
     */
    public boolean updateToursetSqliteUrl(int toursetId, String sqliteUrl) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.SQLITE_URL.getColumnName(), sqliteUrl);

            String whereClause = TableBasicTourset.ID.getColumnName() + " = " + toursetId;
            int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);

            if (affectedRows == 1) {
                success = true;
            }
        } catch (Exception exception) {
            Log.i(TAG, "Error in BasicToursetDAO.updateToursetSqliteUrl - update the state of the tourset with id " + toursetId);
            if (exception.getMessage() != null) {
                Log.i(TAG, exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.i(TAG, exception.getCause().toString());
            }
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Updates a basic tourset with the current MapDownloadInfo
     *
     * @param tourset object
     * @return true if the operation was succesful
     */
    public boolean updateToursetMapDownloadInfo(Tourset tourset) {
        // The tourset must carry map download information. A null there is caught and gives false.
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.MAP_INFO_URL.getColumnName(), tourset.getMapDownloadInformation().url);
            values.put(TableBasicTourset.MAP_INFO_REVISION.getColumnName(), tourset.getMapDownloadInformation().revision);

            String whereClause = TableBasicTourset.ID.getColumnName() + " = " + tourset.getId();
            int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);
            if (affectedRows == 1) {
                success = true;
            }
        } catch (Exception exception) {
            Log.i(TAG, "Error in BasicToursetDAO.updateToursetMapDownloadInfo - update the state of the tourset with id " + tourset.getId());
            if (exception.getMessage() != null) {
                Log.i(TAG, exception.getMessage());
            }
            if (exception.getCause() != null) {
                Log.i(TAG, exception.getCause().toString());
            }
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Deleting all Pois for a specified tourset
     *
     * @param tourset tourset in which the POI belongs to
     * @return true if all user pois were deleted
     */
    public boolean deleteToursetUserPois(Tourset tourset) {
        // A tourset without user POIs counts as success. The list is read first so an empty delete
        // is not reported as a failure.
        boolean success = true;
        List<Poi> userPoisForTourset = getAllUserPoisForTourset(tourset);
        if (userPoisForTourset.size() != 0) {
            String whereClause = TableUserPoi.TOURSET_ID.getColumnName() + "=" + tourset.getId();
            int deletedRows = database.delete(TableUserPoi.TITLE.getColumnName(), whereClause, null);

            if (deletedRows <= 0) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Sets a POI as favorite. This is saved on the local database, not on the tourset related database
     *
     * @param poi        POI to set is favorite state
     * @param tourset    The tourset to which the POI belongs to
     * @param isFavorite A boolean which indicates if the POI should be marked as favorite or not
     * @return If the operation was successful.
     */
    public boolean setPoiFavoriteState(Poi poi, Tourset tourset, boolean isFavorite) {
        // Marking a POI that is already a favorite returns false, because neither branch runs.
        // Unmarking a POI that is not a favorite also returns false, because the delete removes no
        // rows.
        boolean success = false;
        try {
            if (isFavorite && !isPoiAFavorite(poi, tourset)) {
                success = true;
                ContentValues values = new ContentValues();
                values.put(TableLocalFavorites.POI_ID.getColumnName(), poi.getId());
                values.put(TableLocalFavorites.TOURSET_ID.getColumnName(), tourset.getId());
                // insert() reports failure with a negative row id rather than an exception.
                long insertedRows = database.insert(TableLocalFavorites.TITLE.getColumnName(), null, values);
                if (insertedRows < 0) {
                    success = false;
                }
            } else if (!isFavorite) {
                success = true;
                String whereClause = TableLocalFavorites.POI_ID.getColumnName() + " = " + poi.getId() +
                        " AND " + TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId();
                int deletedRows = database.delete(TableLocalFavorites.TITLE.getColumnName(), whereClause, null);
                if (deletedRows <= 0) {
                    success = false;
                }
            }
        } catch (SQLException sqlException) {
            Log.i(TAG, "Error in LocalToursetDAO - setting poi as favorite " + poi.getId());
            if (sqlException.getMessage() != null) {
                Log.i(TAG, sqlException.getMessage());
            }
            if (sqlException.getCause() != null) {
                Log.i(TAG, sqlException.getCause().toString());
            }
        }
        return success;
    }

    /**
     * Checks if a POI is favorite or not
     *
     * @param poi     POI to ask if it is a favorite or not
     * @param tourset The tourset to which the POI belongs to
     * @return A boolean which indicates if the POI is marked as favorite or not
     */
    public boolean isPoiAFavorite(Poi poi, Tourset tourset) {
        // Any returned row means the POI is a favorite. A query error is logged and reads as not a
        // favorite.
        boolean isFavorite = false;
        try {
            String query = "SELECT " + TableLocalFavorites.POI_ID.getColumnName()
                    + " FROM " + TableLocalFavorites.TITLE.getColumnName()
                    + " WHERE " + TableLocalFavorites.POI_ID.getColumnName() + " = " + poi.getId()
                    + " AND " + TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                isFavorite = true;
            }
            cursor.close();
        } catch (SQLException sqlException) {
            Log.i(TAG, "Error in LocalToursetDAO - ask if poi favorite " + poi.getId());
            if (sqlException.getMessage() != null) {
                Log.i(TAG, sqlException.getMessage());
            }
            if (sqlException.getCause() != null) {
                Log.i(TAG, sqlException.getCause().toString());
            }
        }
        return isFavorite;
    }

    /**
     * Returns the ids of all favorite POIs for the given tourset.
     *
     * @param tourset a tourset
     * @return all favorite POI ids.
     */
    public List<Integer> getAllFavoritePoiIdsForTourset(Tourset tourset) {
        // Returns an empty list when there are no favorites or the query fails.
        List<Integer> favoritePoiIds = new LinkedList<Integer>();
        try {
            String query = "SELECT " + TableLocalFavorites.POI_ID.getColumnName()
                    + " FROM " + TableLocalFavorites.TITLE.getColumnName()
                    + " WHERE " + TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the only selected column, the POI id.
                    int favoritePoiId = cursor.getInt(0);
                    favoritePoiIds.add(favoritePoiId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException sqlException) {
            Log.i(TAG, "Error in LocalToursetDAO - getting favorite poi ids " + tourset.getId());
            if (sqlException.getMessage() != null) {
                Log.i(TAG, sqlException.getMessage());
            }
            if (sqlException.getCause() != null) {
                Log.i(TAG, sqlException.getCause().toString());
            }
        }
        return favoritePoiIds;
    }

    /**
     * Deleting all local favorites ids for a specified tourset
     *
     * @param tourset tourset to which the favorites belong to
     * @return true if all POI ids were deleted successfully
     */
    public boolean deleteFavoritePoisForTourset(Tourset tourset) {
        // A tourset without favorites counts as success, so the ids are read first to skip an
        // empty delete.
        boolean success = true;
        List<Integer> favoritePois = getAllFavoritePoiIdsForTourset(tourset);
        if (favoritePois.size() != 0) {
            String whereClause = TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId();
            int deletedRows = database.delete(TableLocalFavorites.TITLE.getColumnName(), whereClause, null);

            if (deletedRows <= 0) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Validates the local favorites against the tourset database's POIs.
     * Removes local favorites without a matching POI and adds the POIs marked as favorite in the tourset database.
     *
     * @param tourset a tourset
     */
    public void validateLocalFavorites(Tourset tourset) {
        String toursetDatabaseFolderPath = FileHelper.getToursetDatabaseFolderPath(tourset);
        String toursetDatabaseFileName = FileHelper.getDatabaseNameFromTourset(tourset);
        File toursetDbFile = new File(toursetDatabaseFolderPath + toursetDatabaseFileName);
        if (toursetDbFile.exists()) {
            ToursetDatabaseHelper dbHelper = new ToursetDatabaseHelper(tourset);
            SQLiteDatabase toursetDatabase = dbHelper.getDatabase(tourset);
            String sqlAttachDb = "ATTACH DATABASE '" + toursetDatabase.getPath() + "' AS " + TS_Database_SCOPE;
            // From here until the detach, TS_Database_SCOPE refers to the tourset database inside
            // the local connection.
            database.execSQL(sqlAttachDb);

            // Deletes this tourset's favorites whose POI id has no matching POI id in the tourset
            // database.
            String deleteInvalidFavorites = "DELETE FROM " + TableLocalFavorites.TITLE.getColumnName()
                    + " WHERE " + TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId()
                    + " AND " + TableLocalFavorites.POI_ID.getColumnName() + " NOT IN ("
                    + " SELECT DISTINCT " + LOCAL_PREFIX + "." + TableLocalFavorites.POI_ID.getColumnName()
                    + " FROM " + TableLocalFavorites.TITLE.getColumnName() + " " + LOCAL_PREFIX
                    + " INNER JOIN " + TS_Database_SCOPE + "." + ToursetDatabaseHelper.TablePoi.TITLE.getColumnName() + " " + TS_POI_PREFIX
                    + " ON " + LOCAL_PREFIX + "." + TableLocalFavorites.POI_ID.getColumnName() + " = " + TS_POI_PREFIX + "." + ToursetDatabaseHelper.TablePoi.ID.getColumnName()
                    + " );";
            database.execSQL(deleteInvalidFavorites);

            // Copies POIs flagged with IS_FAVORITE = 1 in the tourset database that have no
            // matching row in the local favorites table. The INSERT has no column list, so the
            // local favorites table must have exactly two columns in the order POI id, tourset id.
            String insertNewFavorites = "INSERT INTO " + TableLocalFavorites.TITLE.getColumnName()
                    + " SELECT DISTINCT " + TS_POI_PREFIX + "." + ToursetDatabaseHelper.TablePoi.ID.getColumnName()
                    + ", " + tourset.getId()
                    + " FROM " + TS_Database_SCOPE + "." + ToursetDatabaseHelper.TablePoi.TITLE.getColumnName() + " " + TS_POI_PREFIX + " LEFT JOIN "
                    + TableLocalFavorites.TITLE.getColumnName() + " " + LOCAL_PREFIX
                    + " ON (" + TS_POI_PREFIX + "." + ToursetDatabaseHelper.TablePoi.ID.getColumnName() + " = " + LOCAL_PREFIX + "." + TableLocalFavorites.POI_ID.getColumnName()
                    + " AND " + LOCAL_PREFIX + "." + TableLocalFavorites.TOURSET_ID.getColumnName() + " = " + tourset.getId() + ")"
                    + " WHERE " + LOCAL_PREFIX + "." + TableLocalFavorites.POI_ID.getColumnName() + " IS NULL"
                    + " AND " + TS_POI_PREFIX + "." + ToursetDatabaseHelper.TablePoi.IS_FAVORITE.getColumnName() + " = 1";
            database.execSQL(insertNewFavorites);

            // Detaching releases the alias so a later call can attach a tourset database under the
            // same name again.
            String sqlDatachDb = "DETACH DATABASE " + TS_Database_SCOPE;
            database.execSQL(sqlDatachDb);
        }
    }

    /**
     * Updates the folder paths of all accessible toursets and validates the local favorites of the demo tourset.
     */
    public void migrateFavorites(Context context) {
        // Toursets on external storage are left untouched while the SD card is missing. Otherwise
        // the folder path is updated, and only the demo tourset then has its favorites validated.
        List<Tourset> allBasicToursets = getAllBasicToursets();
        for (Tourset tourset : allBasicToursets) {
            if (tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE
                    && !FileHelper.isSDCardAvailable(context)) {
                // skipped while its SD card is not available
            } else {
                FileHelper.updateFolderPath(tourset);

                // Only the demo tourset's favorites are validated
                if (tourset.getId() == DEMO_TOURSET_ID) {
                    validateLocalFavorites(tourset);
                }
            }
        }
    }

    /**
     * Sets the oepnv status of every local tourset to 1 if it is active in the tourset catalog.
     */
    public void updateOepnvForLocalToursets() {
        // This only ever sets oepnv to 1. A tourset that is no longer active in the catalog keeps
        // its stored value.
        ToursetCatalogDAO toursetCatalogDAO = new ToursetCatalogDAO();

        List<Tourset> allBasicToursets = getAllBasicToursets();
        for (Tourset localTourset : allBasicToursets) {
            // Only a catalog value of exactly 1 triggers the update. Each local tourset needs one
            // catalog lookup.
            int webToursetOepnv = toursetCatalogDAO.getToursetOepnv(localTourset.getId());
            if (webToursetOepnv == 1) {
                updateOepnvColumn(localTourset.getId());
            }
        }
    }

    /**
     * Sets the oepnv column of the basic tourset with the given id to 1
     */
    private boolean updateOepnvColumn(int id) {
        // Returns true only when exactly one row was changed. A SQLException is logged and gives
        // false.
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put(TableBasicTourset.OEPNV.getColumnName(), 1);

            String whereClause = TableBasicTourset.ID.getColumnName() + " = " + id;
            int affectedRows = database.update(TableBasicTourset.TITLE.getColumnName(), values, whereClause, null);

            if (affectedRows == 1) {
                success = true;
            }
        } catch (SQLException convertingWebTS) {
            Log.e(TAG, "Error on updating basic tourset oepnv.");
        }
        return success;
    }
}
