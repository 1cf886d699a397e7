/*
 * Reads map metadata and area records from a tourset's MBTiles SQLite database. The constructor
 * fetches one database handle, and both public readers query it: getMBTileInformation merges
 * key/value metadata rows with the distinct zoom levels of the tiles table, while
 * getToursetAreaInformation loads the areas table and passes its cursor to
 * parseToursetAreasFromCursor. Failures of the queries they catch are logged and give a null
 * result instead of an exception.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.util.Log;

import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetArea;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class MBTileInformationDAO {
	final private static String TAG = MBTileInformationDAO.class.getSimpleName();
	private SQLiteDatabase database;

	
	public MBTileInformationDAO(Tourset tourset) {
		// The handle is looked up once per DAO and shared by every query; this class never closes
		// it.
		this.database = DatabaseHelperManager.getMBTilesDatabaseHelper(tourset).getDataBase(tourset);
	}
	
	
	public MBTileInformation getMBTileInformation() {
		Cursor cursorMetaData = null;
		Cursor cursorName = null;
		MBTileInformation mbTileInformation = null;
		try {
			String format = null;
			PointF leftTop = null;
			PointF rightBottom = null;
			// Fallbacks: zoom 18 and 0 stay when the tiles table has no rows, and -1 stays when no
			// revision_number row exists.
			int maxZoom = 18;
			int minZoom = 0;
			int revisionNumber = -1;
			
			
			/* METADATA*/
			// Metadaten auslesen
			cursorMetaData = this.database.query(MBTileHelper.TableMetadata.TITLE.getColumnName(), null, null, null, null, null, null);
			int indexName = cursorMetaData.getColumnIndex(MBTileHelper.TableMetadata.NAME.getColumnName());
			int indexValue = cursorMetaData.getColumnIndex(MBTileHelper.TableMetadata.VALUE.getColumnName());
			
			// Every metadata row is visited; unknown names are skipped and a repeated name keeps
			// its last value.
			for (boolean hasValue = cursorMetaData.moveToFirst(); hasValue; hasValue = cursorMetaData.moveToNext()) {
				String name = cursorMetaData.getString(indexName);
				
				// format der Kacheln
				if (name.equals("format")) {
					format = cursorMetaData.getString(indexValue);
				}
				// bounds: vier durch Komma getrennte Werte
				else if (name.equals("bounds")) { 
					String bounds = cursorMetaData.getString(indexValue);
					// For "5.8,47.2,15.1,55.1" the first pair becomes leftTop (5.8, 47.2) and the
					// second rightBottom (15.1, 55.1); fewer than four parts or a non-numeric part
					// throws and the method returns null.
					String[] boundsSplitted = bounds.split(",");
					leftTop = new PointF(Float.parseFloat(boundsSplitted[0]), Float.parseFloat(boundsSplitted[1]));
					rightBottom = new PointF(Float.parseFloat(boundsSplitted[2]), Float.parseFloat(boundsSplitted[3]));
				}
				else if (name.equals("revision_number")) { 
					String revisionNumberString = cursorMetaData.getString(indexValue);
					// A non-numeric value throws here, which discards all metadata already read
					// and makes the result null.
					revisionNumber = Integer.parseInt(revisionNumberString);
				}
			}
			
			
			/* ZOOM LEVELS */
			String queryZooms = "SELECT DISTINCT " + MBTileHelper.TableTiles.TITLE.getColumnName() + "." + MBTileHelper.TableTiles.ZOOM_LEVEL.getColumnName() + 
					" FROM " + MBTileHelper.TableTiles.TITLE.getColumnName() + " ORDER BY " + 
					MBTileHelper.TableTiles.ZOOM_LEVEL.getColumnName() + " DESC ";
			// Distinct zooms come back in descending order, so the first row is the maximum and
			// the last the minimum: zooms 14, 12, 10 give maxZoom 14 and minZoom 10.
			cursorName = this.database.rawQuery(queryZooms, null);
			int indexZoomName = cursorName.getColumnIndex(MBTileHelper.TableTiles.ZOOM_LEVEL.getColumnName());
			if (cursorName.moveToFirst()) {
				maxZoom = cursorName.getInt(indexZoomName);
			}
			if (cursorName.moveToLast()) {
				minZoom = cursorName.getInt(indexZoomName);
			}
		
			// Only builds the result when the highest zoom is non-zero; an empty tiles table keeps
			// maxZoom at 0, so the method returns null.
			if (maxZoom != 0 && minZoom >= 0) {
				// Tiles only at zoom 0 make maxZoom 0 and leave the result null, whereas an empty
				// tiles table keeps the fallbacks 18 and 0 and still builds an object.
				mbTileInformation = new MBTileInformation(leftTop, rightBottom, maxZoom, minZoom, format, revisionNumber);
			}
		}
		catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting MBTileInformation: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting MBTileInformation", e.getCause());
			}
			
			// The full exception is always logged; the message and cause lines above are extra.
			Log.e(TAG, "Error getting MBTileInformation", e);
		}
		finally {
			// Either cursor may still be null if an earlier step threw, hence the null checks.
			if (cursorName != null && !cursorName.isClosed()) {
				cursorName.close();
			}
			if (cursorMetaData != null && !cursorMetaData.isClosed()) {
				cursorMetaData.close();
			}
		}
		return mbTileInformation;
	}
	

	/**
	 * Get the information about the Tourset Areas from the MBTiles database
	 */
	public ArrayList<ToursetArea> getToursetAreaInformation(Tourset tourset) {
		// Stays null when the query throws an SQLException, and that null is returned to the
		// caller.
		List<ToursetArea> toursetAreas = null;
		Cursor cursor = null;
		try {
			// order the toursetAreas by descending maximal zoom level
			String queryToursetAreas = "SELECT * FROM " + MBTileHelper.TableToursetAreas.TITLE.getColumnName() + " ORDER BY " + MBTileHelper.TableToursetAreas.MAXIMAL_ZOOM.getColumnName() + " DESC";
			cursor = this.database.rawQuery(queryToursetAreas, null);
			toursetAreas = this.parseToursetAreasFromCursor(cursor);
		} 
		catch (SQLException e){
			try {
				if (e.getMessage() != null) {
					Log.e(TAG, "Error getting areas for Tourset: " + e.getMessage());
				}
				if (e.getCause() != null) {
					Log.e(TAG, "Error getting areas for Tourset", e.getCause());
				}
				Log.e(TAG, "Error getting areas for Tourset", e);
			}
			finally {
				// The outer finally checks isClosed, so closing here first does not close the
				// cursor twice.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// The cast holds because the parser always builds an ArrayList; a null result passes the
		// cast unchanged.
		return (ArrayList<ToursetArea>)toursetAreas;
	}
	
	
	/**
	 * Parse the ToursetAreas from the cursor
	 */
	private List<ToursetArea> parseToursetAreasFromCursor(Cursor cursor) {
		List<ToursetArea> toursetAreas = new ArrayList<ToursetArea>();
		
		// An empty table yields an empty list rather than null; column indices are resolved once
		// before walking the rows.
		if (cursor.moveToFirst()){
			int idIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.ID.getColumnName());
			int tourestIdIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.TOURSET_ID.getColumnName());
			int topLatitudeIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.TOP_LATITUDE.getColumnName());
			int leftLongitudeIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.LEFT_LONGITUDE.getColumnName());
			int bottomLatitudeIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.BOTTOM_LATITUDE.getColumnName());
			int rightLongitudeIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.RIGHT_LONGITUDE.getColumnName());
			int maximalZoomIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.MAXIMAL_ZOOM.getColumnName());
			int minimalZoomIndex = cursor.getColumnIndex(MBTileHelper.TableToursetAreas.MINIMAL_ZOOM.getColumnName());

			do {
				ToursetArea toursetArea = new ToursetArea(cursor.getInt(idIndex), cursor.getInt(tourestIdIndex), cursor.getFloat(topLatitudeIndex), 
						cursor.getFloat(leftLongitudeIndex), cursor.getFloat(bottomLatitudeIndex), cursor.getFloat(rightLongitudeIndex), 
						cursor.getInt(maximalZoomIndex), cursor.getInt(minimalZoomIndex));
				toursetAreas.add(toursetArea);
			}
			while (cursor.moveToNext());
		}
		return toursetAreas;
	}
}
