/*
 * Builds Poi objects from one tourset's database through a single query, queryPois, which each
 * list method narrows with an optional WHERE clause and arguments. Each row also brings its list
 * description and list image id from correlated subqueries. The favourite flag is set from the ids
 * the local database holds for the tourset. Favourite changes and checks go straight to
 * LocalToursetDAO, and the nearby list filters and sorts in memory using distances it writes onto
 * the POIs.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TableMedia;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TableMediaPoi;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TablePoi;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TablePoiDescription;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.PoiDescription;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DatabaseHelperManager;
import de.renmeno.tourset.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the POIs of one tourset's database. The favourite state lives in the local database
 * (LocalToursetDAO), keyed by POI id and tourset id.
 */
public class PoiDAO {

    private static final String TAG = "PoiDAO";
    /**
     * Aliases of the two subquery columns; queryPois names them in the SQL and reads them back by
     * these names.
     */
    private static final String LIST_DESCRIPTION = "listDescription";
    private static final String LIST_IMAGE_ID = "listImageId";
    private final SQLiteDatabase database;
    private final Tourset tourset;

    public PoiDAO(Tourset tourset) {
        this.tourset = tourset;
        // The database is fixed per instance, so every query goes to the given tourset's database.
        database = DatabaseHelperManager.getToursetDatabaseHelper(tourset).getDatabase(tourset);
    }

    public List<Poi> getAllPoiList() {
        return queryPois(null, null);
    }

    public List<Poi> getAllSYCsPOIS() {
        // Filters on the type column being equal to the SYC type's description.
        return queryPois(TablePoi.TYPE.getColumnName() + " = ?", new String[]{PoiDescription.PoiType.SYC.getDescription()});
    }

    /**
     * Only POIs whose category id matches are returned; the id is bound as a string.
     */
    public List<Poi> getCategoryPoiList(Category category) {
        return queryPois(TablePoi.CATEGORIES_ID.getColumnName() + " = ?", new String[]{String.valueOf(category.getId())});
    }

    public int getPoiCountForCategory(Category category) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + TablePoi.TITLE.getColumnName() + " WHERE "
                    + TablePoi.CATEGORIES_ID.getColumnName() + " = ?", new String[]{String.valueOf(category.getId())});
            // An empty result or a failed query counts as zero, and the cursor is closed in every
            // case.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLException e) {
            Log.e(TAG, "Error counting the pois of category " + category.getId(), e);
            return 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The tourset's POIs that the local database holds as favourites.
     */
    public List<Poi> getFavoritePoiList() {
        List<Poi> favorites = new ArrayList<Poi>();
        // Reads all POIs and keeps those whose flag queryPois set from the local favourite ids.
        for (Poi poi : getAllPoiList()) {
            if (poi.isFavorite()) favorites.add(poi);
        }
        return favorites;
    }

    /**
     * The POI that a media is linked to, or null.
     */
    public Poi getMediaPoi(Media media) {
        List<Poi> pois = queryPois(TablePoi.ID.getColumnName() + " = ?", new String[]{String.valueOf(media.getPoiId())});
        // Only the first row counts; an id that matches nothing gives null.
        return pois.isEmpty() ? null : pois.get(0);
    }

    /**
     * At most numberOfPois POIs within radiusMeters of the location, nearest first.
     */
    public List<Poi> getPoiListNearby(Location location, int numberOfPois, double radiusMeters) {
        List<Poi> nearby = new ArrayList<Poi>();
        // Without a location there is no distance to measure, so the list is empty.
        if (location == null) return nearby;
        float[] result = new float[1];
        for (Poi poi : getAllPoiList()) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), poi.getLatitude(), poi.getLongitude(), result);
            if (result[0] <= radiusMeters) {
                // The distance in meters is written onto the POI itself, and the comparator below
                // sorts by it.
                poi.setDistanceToCurrentLocationInMeters(result[0]);
                nearby.add(poi);
            }
        }
        Collections.sort(nearby, new Comparator<Poi>() {
            @Override
            public int compare(Poi poi1, Poi poi2) {
                return Float.compare(poi1.getDistanceToCurrentLocationInMeters(), poi2.getDistanceToCurrentLocationInMeters());
            }
        });
        // Worked case: with five POIs in range and numberOfPois 3, the nearest three are copied
        // into a new list. With two in range, both come back as they are.
        return nearby.size() > numberOfPois ? new ArrayList<Poi>(nearby.subList(0, numberOfPois)) : nearby;
    }

    public boolean setPoiAsFavorite(Poi poi, boolean isFavorite) {
        // Each call opens a new LocalToursetDAO; the tourset is part of the favourite key.
        return new LocalToursetDAO().setPoiFavoriteState(poi, tourset, isFavorite);
    }

    public boolean isPoiAFavorite(Poi poi) {
        return new LocalToursetDAO().isPoiAFavorite(poi, tourset);
    }

    private List<Poi> queryPois(String where, String[] args) {
        List<Poi> pois = new ArrayList<Poi>();
        String poiTable = TablePoi.TITLE.getColumnName();
        String poiId = poiTable + "." + TablePoi.ID.getColumnName();
        // the first description by sort order is the list text, the image of highest priority the list image
        String query = "SELECT " + poiTable + ".*, (SELECT " + TablePoiDescription.DESCRIPTION_TEXT.getColumnName()
                + " FROM " + TablePoiDescription.TITLE.getColumnName() + " WHERE " + TablePoiDescription.POI_ID.getColumnName()
                + " = " + poiId + " ORDER BY " + TablePoiDescription.SORT.getColumnName() + " LIMIT 1) AS " + LIST_DESCRIPTION
                + ", (SELECT m." + TableMedia.ID.getColumnName() + " FROM " + TableMedia.TITLE.getColumnName() + " m JOIN "
                + TableMediaPoi.TITLE.getColumnName() + " mp ON m." + TableMedia.ID.getColumnName() + " = mp."
                + TableMediaPoi.PICTURE_ID.getColumnName() + " WHERE mp." + TableMediaPoi.POI_ID.getColumnName() + " = " + poiId
                + " AND m." + TableMedia.TYPE.getColumnName() + " = ? ORDER BY m."
                + TableMedia.PRIORITY.getColumnName() + " LIMIT 1) AS " + LIST_IMAGE_ID
                + " FROM " + poiTable + (where != null ? " WHERE " + where : "");
        // The favourites are read once per query into a set, so each row checks membership without
        // another lookup.
        Set<Integer> favoriteIds = new HashSet<Integer>(new LocalToursetDAO().getAllFavoritePoiIdsForTourset(tourset));
        MediaDAO mediaDAO = new MediaDAO(tourset);
        Cursor cursor = null;
        try {
            List<String> queryArgs = new ArrayList<String>();
            // The image type goes first because its placeholder sits in the select list, ahead of
            // any from the caller's WHERE clause, and SQLite binds the arguments by position.
            queryArgs.add(MediaType.IMAGE.getDescription());
            if (args != null) Collections.addAll(queryArgs, args);
            cursor = database.rawQuery(query, queryArgs.toArray(new String[0]));
            while (cursor.moveToNext()) {
                Poi poi = new Poi(tourset.getId(), getInt(cursor, TablePoi.ID), getString(cursor, TablePoi.NAME),
                        getString(cursor, TablePoi.ADDRESS_NAME), getString(cursor, TablePoi.CITY), getString(cursor, TablePoi.PLZ),
                        getString(cursor, TablePoi.COUNTRY_NAME), getDouble(cursor, TablePoi.LATITUDE),
                        getDouble(cursor, TablePoi.LONGITUDE), null, null, null, false);
                // The from and til dates are parsed as GMT.
                poi.setToursetColumns(getString(cursor, TablePoi.STREET), getString(cursor, TablePoi.TYPE),
                        getString(cursor, TablePoi.POI_ID_PREFIX), getString(cursor, TablePoi.INTERNET),
                        getString(cursor, TablePoi.EMAIL), getString(cursor, TablePoi.TELEPHONE),
                        DateFormatter.stringToDate(getString(cursor, TablePoi.FROM_DATE), "GMT"),
                        DateFormatter.stringToDate(getString(cursor, TablePoi.TIL_DATE), "GMT"));
                int descriptionIndex = cursor.getColumnIndex(LIST_DESCRIPTION);
                poi.setListDescription(descriptionIndex < 0 ? null : cursor.getString(descriptionIndex));
                int imageIndex = cursor.getColumnIndex(LIST_IMAGE_ID);
                // A POI without linked media of type IMAGE gets no list image; otherwise the media
                // is loaded by its id.
                if (imageIndex >= 0 && !cursor.isNull(imageIndex)) {
                    poi.setListImage(mediaDAO.getMediaById(cursor.getInt(imageIndex)));
                }
                poi.setFavorite(favoriteIds.contains(poi.getId()));
                pois.add(poi);
            }
        } catch (SQLException e) {
            // A failed query is logged, and the POIs read so far are returned, possibly none.
            Log.e(TAG, "Error getting pois", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return pois;
    }

    /**
     * Column helpers: a column missing from the cursor reads as null for strings and 0 for
     * numbers.
     */
    private static String getString(Cursor cursor, TablePoi column) {
        int index = column.getColumnIndex(cursor);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int getInt(Cursor cursor, TablePoi column) {
        int index = column.getColumnIndex(cursor);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    private static double getDouble(Cursor cursor, TablePoi column) {
        int index = column.getColumnIndex(cursor);
        return index < 0 ? 0 : cursor.getDouble(index);
    }
}
