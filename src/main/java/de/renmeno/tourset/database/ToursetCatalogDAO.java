/*
 * Reads the tour-set catalog from an SQLite database and turns its rows into model objects. Tour
 * sets are found by country or by id through an inner join of the TourSet, TourSetCountries and
 * Countries tables. Each row is mapped by cursorBasicTourset, and then a second query attaches its
 * neighbour list. All queries go through the one database handle taken in the constructor. Smaller
 * lookups return the catalog version text, a tour set's LKZ value and its OEPNV value, and
 * updateOnlineSearchList refreshes search results with catalog data.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper.TableCountries;
import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper.TableTourset;
import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper.TableToursetCountries;
import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper.TableVersionInfo;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetNeighbour;
import de.renmeno.tourset.models.ToursetOnlineSearchResult;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class ToursetCatalogDAO {
	private static final String TAG="ToursetsDAO";
	/**
	 * Shared by every query method and set once in the constructor, so the constructor must
	 * succeed before any lookup runs.
	 */
	private SQLiteDatabase database;
	
	public ToursetCatalogDAO() {
		// The handle comes from DatabaseHelperManager rather than being opened here, so this
		// object does not own it and never closes it.
		database = DatabaseHelperManager.getToursetCatalogDatabaseHelperInstance().getDatabase();
	}

	public List<Tourset> getToursetByCountryId(int countryID) {
		List<Tourset> toursetList;
		Tourset t;
		String query;
		Cursor cursor = null;
		
		toursetList = new ArrayList<Tourset>();
		
		try {
			// Joins the three tables and keeps only TourSet.*, so cursorBasicTourset can find the
			// columns by their plain names. A tour set with no TourSetCountries row is never
			// returned.
			query = "SELECT " + TableTourset.TITLE.getColumnName() + ".* FROM " + TableTourset.TITLE.getColumnName() + "," + 
					TableToursetCountries.TITLE.getColumnName() + "," + TableCountries.TITLE.getColumnName() +
			" WHERE " + TableToursetCountries.TITLE.getColumnName() + "." + TableToursetCountries.COUNTRY_ID.getColumnName() + " = " 
					+ TableCountries.TITLE.getColumnName() + "." + TableCountries.ID.getColumnName() + " AND " + 
			TableToursetCountries.TITLE.getColumnName() + "." + TableToursetCountries.TOURSET_ID.getColumnName() + " = " + TableTourset.TITLE.getColumnName() + "." + TableTourset.ID.getColumnName() + " AND " +
					TableCountries.TITLE.getColumnName() + "." + TableCountries.ID.getColumnName() + " = " + countryID;
			
			cursor = database.rawQuery(query, null);
			
	        if (cursor.moveToFirst()) {
	        	
	        	do {
	        		t = cursorBasicTourset(cursor);
	        		// Runs one neighbour query per tour set while the outer cursor is still open,
	        		// so N matches mean N+1 queries.
	        		t.setNeighbourList(getNeighboursForToursetID(t.getId()));
	        		toursetList.add(t);
	        	}
	        	while (cursor.moveToNext());
	        }
		} 
		catch (SQLException e)
		{
			// Message and cause are logged on their own only when present, and then the whole
			// exception is logged. The caller gets whatever was collected before the failure,
			// possibly an empty list.
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting tourset by id: " + e.getMessage());
			}
			
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting tourset by id", e.getCause());
			}
			
			Log.e(TAG, "Error getting tourset by id", e);
		}
		finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

        return toursetList;
	}
	
	public Tourset getToursetById(int toursetId) {
		Tourset t = null;
		
		// Same join as getToursetByCountryId but filtered by tour-set id. LIMIT 1 is needed
		// because a tour set linked to several countries yields one joined row per country.
		String query = "SELECT " + ToursetCatalogDatabaseHelper.TableTourset.TITLE.getColumnName() + ".* FROM " + ToursetCatalogDatabaseHelper.TableTourset.TITLE.getColumnName() + "," + 
				ToursetCatalogDatabaseHelper.TableToursetCountries.TITLE.getColumnName() + "," + ToursetCatalogDatabaseHelper.TableCountries.TITLE.getColumnName() +
		" WHERE " + ToursetCatalogDatabaseHelper.TableToursetCountries.TITLE.getColumnName() + "." + ToursetCatalogDatabaseHelper.TableToursetCountries.COUNTRY_ID.getColumnName() + " = " 
				+ ToursetCatalogDatabaseHelper.TableCountries.TITLE.getColumnName() + "." + ToursetCatalogDatabaseHelper.TableCountries.ID.getColumnName() + " AND " + 
		ToursetCatalogDatabaseHelper.TableToursetCountries.TITLE.getColumnName() + "." + ToursetCatalogDatabaseHelper.TableToursetCountries.TOURSET_ID.getColumnName() + " = " + ToursetCatalogDatabaseHelper.TableTourset.TITLE.getColumnName() + "." + ToursetCatalogDatabaseHelper.TableTourset.ID.getColumnName() + " AND " +
				ToursetCatalogDatabaseHelper.TableTourset.TITLE.getColumnName() + "." + ToursetCatalogDatabaseHelper.TableTourset.ID.getColumnName() + " = " + toursetId + " LIMIT 1";
		

        Cursor cursor = database.rawQuery(query, null);
        
        // If there is no row, for example because the id is unknown or has no country link, t
        // stays null and null is returned.
        if (cursor.moveToFirst()) {
        	t = cursorBasicTourset(cursor);
        	
        	t.setNeighbourList(getNeighboursForToursetID(t.getId()));
        }
        
        if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

        return t;
	}
	
	public ArrayList<ToursetNeighbour> getNeighboursForToursetID(int ID)
	{
		ArrayList<ToursetNeighbour> returnList = new ArrayList<ToursetNeighbour>();
		ToursetNeighbour neighbour;
		
		try {
			// The subquery takes the tour set with this id, joined with its TourSetNeighbour rows,
			// and renames Neighbour_ID and location to nid and nloc. The outer join looks up each
			// nid in TourSet again to get the neighbour's name. For example, neighbour row (5, 7,
			// "north") for id 5 gives neighbour 7 with tour set 7's name and location "north".
			// Neighbour ids missing from TourSet drop out.
			String query = "SELECT Tourset1.id ID, Tourset2.id neighborID, Tourset2.name neighborName, Tourset1.nloc location from\t"
					+ "(select ts.*, tsn.Neighbour_ID nid, tsn.location nloc "
					+ "        from TourSetNeighbour tsn, Tourset ts "
					+ "        where ts.id = " + new Integer(ID).toString()
					+ " and ts.id = tsn.TS_ID)"
					+ " Tourset1, Tourset Tourset2 where Tourset1.nid = Tourset2.id;";
			
			Cursor cursor = database.rawQuery(query, null);
			
	        if (cursor.moveToFirst()) {
	        	do {
	        		neighbour = new ToursetNeighbour();
	        		
	        		// Columns are read by position: 0 is ID, 1 is neighborID, 2 is neighborName
	        		// and 3 is location. Reordering the SELECT list changes what lands in each
	        		// field.
	        		neighbour.neighborID = cursor.getInt(1);
	        		neighbour.neighborName = cursor.getString(2);
	        		neighbour.neighborLocation = cursor.getString(3);
	        		returnList.add(neighbour);
	        	}
	        	while (cursor.moveToNext());
	        }
	        cursor.close();
		}
		catch(Exception ex)
		{
			// errors are ignored; whatever was read so far is returned
		}
		
		return returnList;
	}

	/**
	 * Expects the cursor to sit on a row whose columns include all the TourSet columns below. It
	 * only maps that row and does not move the cursor, so the callers control iteration.
	 */
	private Tourset cursorBasicTourset(Cursor c) {
		// get indexes
		int indexID 				= c.getColumnIndex(TableTourset.ID.getColumnName());
		int indexName 				= c.getColumnIndex(TableTourset.NAME.getColumnName());
		int indexCoverImage 		= c.getColumnIndex(TableTourset.COVER_IMAGE.getColumnName());
		int indexCoverImageSmall 	= c.getColumnIndex(TableTourset.COVER_IMAGE_SMALL.getColumnName());
		int indexMapImage 			= c.getColumnIndex(TableTourset.MAP_IMAGE.getColumnName());
		int indexCoverImage2 		= c.getColumnIndex(TableTourset.COVER_IMAGE2.getColumnName());
		int indexCoverImageSmall2	= c.getColumnIndex(TableTourset.COVER_IMAGE_SMALL2.getColumnName());
		int indexMapImage2 			= c.getColumnIndex(TableTourset.MAP_IMAGE2.getColumnName());
		int indexShortDescription 	= c.getColumnIndex(TableTourset.SHORT_DESCRIPTION.getColumnName());
		int indexLongitude1 		= c.getColumnIndex(TableTourset.LONGITUDE1.getColumnName());
		int indexLatitude1 			= c.getColumnIndex(TableTourset.LATITUDE1.getColumnName());
		int indexLongitude2 		= c.getColumnIndex(TableTourset.LONGITUDE2.getColumnName());
		int indexLatitude2 			= c.getColumnIndex(TableTourset.LATITUDE2.getColumnName());
		int indexZoomMax 			= c.getColumnIndex(TableTourset.ZOOM_MAX.getColumnName());
		int indexZoomMin 			= c.getColumnIndex(TableTourset.ZOOM_MIN.getColumnName());
		int indexZoomDefault 		= c.getColumnIndex(TableTourset.ZOOM_DEFAULT.getColumnName());
		int indexCenterLongitude 	= c.getColumnIndex(TableTourset.CENTER_LONGITUDE.getColumnName());
		int indexCenterLatitude 	= c.getColumnIndex(TableTourset.CENTER_LATITUDE.getColumnName());
		int indexOepnv 				= c.getColumnIndex(TableTourset.OEPNV.getColumnName());
		int indexPoiCount 			= c.getColumnIndex(TableTourset.POI_COUNT.getColumnName());
		int indexDownloadSize 		= c.getColumnIndex(TableTourset.DOWNLOAD_SIZE.getColumnName());
		
		// read values
		int id = c.getInt(indexID);
		String name = c.getString(indexName);
		String coverImage = c.getString(indexCoverImage);
		String coverImageSmall = c.getString(indexCoverImageSmall);
		String mapImage = c.getString(indexMapImage);
		String coverImage2 = c.getString(indexCoverImage2);
		String coverImageSmall2 = c.getString(indexCoverImageSmall2);
		String mapImage2 = c.getString(indexMapImage2);
		String shortDescription = c.getString(indexShortDescription);
		// Coordinates are read as float, so more precise stored values are narrowed.
		float longitude1 = c.getFloat(indexLongitude1);
		float latitude1 = c.getFloat(indexLatitude1);
		float longitude2 = c.getFloat(indexLongitude2);
		float latitude2 = c.getFloat(indexLatitude2);
		int zoomMax = c.getInt(indexZoomMax);
		int zoomMin = c.getInt(indexZoomMin);
		int zoomDefault = c.getInt(indexZoomDefault);
		float centerLongitude = c.getFloat(indexCenterLongitude);
		float centerLatitude = c.getFloat(indexCenterLatitude);
		int oepnv = c.getInt(indexOepnv);
		int poiCount = c.getInt(indexPoiCount);
		String downloadSize = c.getString(indexDownloadSize);
		
		// Only plain columns are mapped here; the neighbour list is left for the caller to set.
		Tourset t = new Tourset(id);
		
		t.setName(name);
		t.setCoverImageUrl(coverImage);
		t.setCoverImageSmallFileName(coverImageSmall);
		t.setMapImageFileName(mapImage);
		t.setCoverImage2Url(coverImage2);
		t.setCoverImageSmall2FileName(coverImageSmall2);
		t.setMapImage2FileName(mapImage2);
		t.setShortDescription(shortDescription);
		t.setLongitude1(longitude1);
		t.setLatitude1(latitude1);
		t.setLongitude2(longitude2);
		t.setLatitude2(latitude2);
		t.setZoomMax(zoomMax);
		t.setZoomMin(zoomMin);
		t.setZoomDefault(zoomDefault);
		t.setCenterLatitude(centerLatitude);
		t.setCenterLongitude(centerLongitude);
		t.setOepnv(oepnv);
		t.setPoiCount(poiCount);
		t.setDownloadSize(downloadSize);
		
		return t;
	}
	
	/**
	 * Updates the given lists in place and returns the same object. Every result must already
	 * carry a tourset whose id can be read. A result whose id is not in the catalog gets null,
	 * because getToursetById returns null then.
	 */
	public List<ToursetOnlineSearchResultList> updateOnlineSearchList(List<ToursetOnlineSearchResultList> resultLists) {
		for (ToursetOnlineSearchResultList resultList : resultLists) {
			for (ToursetOnlineSearchResult result : resultList.getToursetOnlineSearchResults()) {
				result.setTourset(getToursetById(result.getTourset().getId()));
			}
		}

		return resultLists;
	}
	
	/**
	 * Only the first VersionInfo row is used. With version "12" and timestamp "T" the result is
	 * "Katalog v12 (T)". If the table is empty the result is "", and a null column value is
	 * concatenated as "null".
	 */
	public String getTourestCatalogVersion() {
		String query;
		String versionInfoString = "";
		String timestamp;
		String tmpString;
		int stringIndexVersionInfo;
		int stringIndexTimestamp;
		
		try {
			query = "SELECT * FROM " + TableVersionInfo.TITLE.getColumnName();
			
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				stringIndexVersionInfo = cursor.getColumnIndex(TableVersionInfo.VERSION_INFO.getColumnName());
				stringIndexTimestamp = cursor.getColumnIndex(TableVersionInfo.TIMESTAMP.getColumnName());

				versionInfoString = "Katalog v";
				tmpString = cursor.getString(stringIndexVersionInfo);
				versionInfoString += tmpString;
				timestamp = cursor.getString(stringIndexTimestamp);
				versionInfoString += " (" + timestamp + ")";
			}
			cursor.close();
		}
		catch(Throwable tr)
		{
			// errors are ignored; the version string stays as far as it was built
		}
		
		return versionInfoString;
	}

	/**
	 * With several linked countries, LIMIT 1 returns the LKZ of whichever joined row comes first.
	 * The result is "" when nothing matches or an SQLException occurs.
	 */
	public String getToursetLkz(int toursetId) {
		String tourset_lkz = "";
		
		try {
			String query = "SELECT " + TableCountries.LKZ.getColumnName() + " FROM " + TableTourset.TITLE.getColumnName() + "," + 
					TableToursetCountries.TITLE.getColumnName() + "," + TableCountries.TITLE.getColumnName() +
			" WHERE " + TableToursetCountries.TITLE.getColumnName() + "." + TableToursetCountries.COUNTRY_ID.getColumnName() + " = " 
					+ TableCountries.TITLE.getColumnName() + "." + TableCountries.ID.getColumnName() + " AND " + 
			TableToursetCountries.TITLE.getColumnName() + "." + TableToursetCountries.TOURSET_ID.getColumnName() + " = " + TableTourset.TITLE.getColumnName() + "." + TableTourset.ID.getColumnName() + " AND " +
					TableTourset.TITLE.getColumnName() + "." + TableTourset.ID.getColumnName() + " = " + toursetId + " LIMIT 1";
			
	        Cursor cursor = database.rawQuery(query, null);
	        
	        if (cursor.moveToFirst()) {
	        	int indexLkz = cursor.getColumnIndex(TableCountries.LKZ.getColumnName());
	        	tourset_lkz = cursor.getString(indexLkz);
	        }
	        cursor.close();
		}
		catch (SQLException e) {
			Log.e(TAG, "Error on getting tourset lkz.");
		}

		return tourset_lkz;
	}

	/**
	 * Unlike the other lookups, this one queries TourSet alone, so it also finds tour sets without
	 * a country link. 0 is returned both for a stored 0 and for a missing id or an SQLException,
	 * so callers cannot tell these cases apart.
	 */
	public int getToursetOepnv(int toursetId) {
		int tourset_oepnv = 0;
		
		try {
			String query = "SELECT " + TableTourset.OEPNV.getColumnName() + " FROM " + TableTourset.TITLE.getColumnName()
					+ " WHERE " + TableTourset.ID.getColumnName() + " = " + toursetId;
			
	        Cursor cursor = database.rawQuery(query, null);
	        
	        if (cursor.moveToFirst()) {
	        	int indexOepnv = cursor.getColumnIndex(TableTourset.OEPNV.getColumnName());
	        	tourset_oepnv = cursor.getInt(indexOepnv);
	        }
	        cursor.close();
		}
		catch (SQLException e) {
			Log.e(TAG, "Error on getting tourset oepnv.");
		}

		return tourset_oepnv;
	}

}
