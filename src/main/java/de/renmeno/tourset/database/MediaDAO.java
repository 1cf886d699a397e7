/*
 * Reads media records from a tourset's SQLite database and turns each row into a Media object, and
 * marks media as downloaded. Most reads start from the shared SELECT built by selectQueryString,
 * append a WHERE clause and hand the cursor to parseMediasToList or parseCursorToMedia, which
 * picks one of the stored URLs by media type and screen density. Each read method catches
 * SQLException, logs it and returns its default (empty list or null), and always closes its cursor
 * in a finally block. The database handle is fixed per tourset in the constructor.
 */
package de.renmeno.tourset.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TableMedia;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TableMediaPoi;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaDAO {

	private static final String TAG = "MediaDAO";
	private SQLiteDatabase database;
	/**
	 * Orders media by ascending priority; equal priorities compare as 0, and since
	 * Collections.sort is stable, ties keep the order the query returned.
	 */
	private Comparator<Media> comparatorSortByPriority = new Comparator<Media>() {
		@Override
		public int compare(Media media1, Media media2) {
			int compareResult = 0;
			if (media1.getPriority() < media2.getPriority()) {
				compareResult = -1;
			} else if (media1.getPriority() > media2.getPriority()) {
				compareResult = 1;
			}
			return compareResult;
		}
	};
	
	/**
	 * The database is resolved once here, so every query of this instance runs against the
	 * database of the given tourset.
	 */
	public MediaDAO(Tourset tourset) {
		database = DatabaseHelperManager.getToursetDatabaseHelper(tourset).getDatabase(tourset);
	}
	
	/**
	 * LEFT JOIN keeps media that have no poi link and IFNULL gives them a poi id of -1; a media
	 * linked to several pois yields one row per link, so callers using this query without a poi
	 * filter can see the same media more than once.
	 */
	private String selectQueryString () {
		String queryString =  "SELECT " + TableMedia.TITLE.getColumnName() +".*, IFNULL(" + TableMediaPoi.TITLE.getColumnName() + "." + TableMediaPoi.POI_ID.getColumnName() +", -1) AS "+ TableMediaPoi.POI_ID.getColumnName()
				+ " FROM " + TableMedia.TITLE.getColumnName() + " LEFT JOIN "+ TableMediaPoi.TITLE.getColumnName() +
				" ON " + TableMedia.TITLE.getColumnName() + "." + TableMedia.ID.getColumnName() + " = " + TableMediaPoi.TITLE.getColumnName() + "." + TableMediaPoi.PICTURE_ID.getColumnName();
		return queryString;
	}
	/**
	 * Get all {@link Media} for a specific Poi.
	 * 
	 * @param poiId
	 *            The id of the poi that contains the media
	 * @return The list of media if medias can be found for the poi id,
	 *         otherwise an empty list
	 */
	public List<Media> getMediaByPoiId(int poiId) {
		List<Media> medias = new ArrayList<Media>();
		Cursor cursor = null;

		try {
			// The WHERE on the joined poi id drops the unlinked rows (their poi id column is NULL
			// before IFNULL), and media of type ICON are excluded.
			String rawQuery = "" + selectQueryString() + " WHERE " + TableMediaPoi.TITLE.getColumnName() + "." + TableMediaPoi.POI_ID.getColumnName() + " = " + poiId + " AND " + TableMedia.TYPE.getColumnName() + " != '" + MediaType.ICON.getDescription() + "'";
			cursor = database.rawQuery(rawQuery, null);
			// parseMediasToList closes the cursor itself; the finally block below only closes it
			// when the query succeeded but parsing did not run.
			medias = parseMediasToList(cursor);
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting media by poi id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting media by poi id", e.getCause());
			}
			Log.e(TAG, "Error getting media by  poi id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return medias;
	}

	/**
	 * Same rows as getMediaByPoiId, re-sorted in memory by priority with the shared comparator.
	 */
	public List<Media> getMediaByPoiIdSortedByPriority(int poiId) {
		List<Media> medias = getMediaByPoiId(poiId);
		Collections.sort(medias, comparatorSortByPriority);
		return medias;
	}

	/**
	 * Get the media for a id
	 * 
	 * @param id
	 *            The id of the media
	 * @return The media for the id if found, otherwise null
	 */
	public Media getMediaById(int id) {
		Media media = null;
		Cursor cursor = null;
		try {
			String rawQuery = "" + selectQueryString() + " WHERE "
					+ TableMedia.TITLE.getColumnName() + "." + TableMedia.ID.getColumnName() + " = " + id;
			cursor = database.rawQuery(rawQuery, null);

			// Only the first row is parsed; if the media is linked to several pois, the poi id
			// comes from whichever joined row SQLite returns first.
			if (cursor.moveToFirst()) {
				media = parseCursorToMedia(cursor);
			}
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting media by id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting media by id", e.getCause());
			}
			Log.e(TAG, "Error getting media by id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return media;
	}

	/**
	 * Returns the first media whose motive name equals name, passed as a bound argument; iconId
	 * plays no part in the query.
	 */
	public Media getMascotMediaForToursetNameAndId(String name, int iconId) {
		Media media = null;
		Cursor cursor = null;
		try {
			// This query reads the media table alone, so the result has no poi id column and
			// parseCursorToMedia sets the poi id to -1.
			String rawQuery = String
					.format("SELECT * FROM %s WHERE %s = ?",
							TableMedia.TITLE.getColumnName(),
							TableMedia.MOTIVE_NAME.getColumnName());
			cursor = database.rawQuery(rawQuery, new String[] { String.valueOf(name) });
			if (cursor.moveToFirst()) {
				media = parseCursorToMedia(cursor);
			}
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting media by id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting media by id", e.getCause());
			}
			Log.e(TAG, "Error getting media by id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return media;
	}

	public Media getFavMediaById(int id) {
		Media media = null;
		Cursor cursor = null;
		try {
			// The subquery reads the motive name of media id and the outer query looks for a media
			// named that plus "_Fav", e.g. motive "Castle" leads to "Castle_Fav". If id does not
			// exist the subquery is NULL, the concatenation is NULL, no row matches and null is
			// returned.
			String rawQuery = String
					.format("SELECT * FROM %s WHERE %s = (SELECT %s FROM %s WHERE %s = %d) || '_Fav'",
							TableMedia.TITLE.getColumnName(),
							TableMedia.MOTIVE_NAME.getColumnName(),
							TableMedia.MOTIVE_NAME.getColumnName(),
							TableMedia.TITLE.getColumnName(),
							TableMedia.ID.getColumnName(), id);
			cursor = database.rawQuery(rawQuery, null);
			if (cursor.moveToFirst()) {
				media = parseCursorToMedia(cursor);
			}
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting media by id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting media by id", e.getCause());
			}
			Log.e(TAG, "Error getting media by id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return media;
	}

	/**
	 * Get the image with the lowest positive priority for the category header
	 * 
	 * @return The media if one can be found, otherwise null
	 */
	public Media getMediaForCategoryHeader() {
		Media media = null;
		Cursor cursor = null;

		try {
			// Of all image media with priority above 0 the lowest priority wins: priorities 0, 3
			// and 1 give the media with priority 1.
			String rawQuery = ""
					+ selectQueryString()
					+ " WHERE "
					+ TableMedia.TYPE.getColumnName()
					+ " = 'Image' AND "
					+ TableMedia.PRIORITY.getColumnName()
					+ " > 0 ORDER BY "
					+ TableMedia.PRIORITY.getColumnName() + " LIMIT 1";
			cursor = database.rawQuery(rawQuery, null);

			if (cursor.moveToFirst()) {
				media = parseCursorToMedia(cursor);
			}
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting media by id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting media by id", e.getCause());
			}
			Log.e(TAG, "Error getting media by id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return media;
	}
	
	public List<Media> getAllMediaCoverflowWithoutAudio() {
		List<Media> medies = new ArrayList<Media>();
		Cursor cursor = null;

		try {
			// Table and column names are literal here instead of coming from TableMedia; without
			// the join, every result has poi id -1.
			String rawQuery = "SELECT * FROM Media WHERE Typ in ('Image') AND Prio > 0 ORDER BY Prio";
			cursor = database.rawQuery(rawQuery, null);

			medies = parseMediasToList(cursor);
		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting all poi media without audio: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting all poi media without audio", e.getCause());
			}
			Log.e(TAG, "Error getting all poi media without audio", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return medies;
	}
	
	/**
	 * The query already orders by priority; this variant sorts the list again in memory with the
	 * shared comparator.
	 */
	public List<Media> getAllMediaCoverflowWithoutAudioSortedByPrio() {
		List<Media> medies = getAllMediaCoverflowWithoutAudio();
		Collections.sort(medies, comparatorSortByPriority);
		return medies;
	}

	/**
	 * Get all media for the tourset
	 * 
	 * @return the list of medias for the tourset
	 */
	public List<Media> getAllToursetMedia() {
		Cursor cursor = null;
		List<Media> medies = null;

		try {
			String rawQuery = "" + selectQueryString();
			cursor = database.rawQuery(rawQuery, null);

			medies = parseMediasToList(cursor);

		} catch (SQLException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting all tourset media: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting all tourset media", e.getCause());
			}
			Log.e(TAG, "Error getting all tourset media", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return medies;
	}

	/**
	 * Walks every row of the cursor, skips rows that parse to null (id 0) and closes the cursor
	 * before returning.
	 */
	private List<Media> parseMediasToList(Cursor cursor) {
		List<Media> medies = new ArrayList<Media>();
		if (cursor.moveToFirst()) {
			do {
				Media media = parseCursorToMedia(cursor);

				if (media != null) {
					medies.add(media);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return medies;
	}

	/**
	 * Reads the current row by column name, so the cursor must already be positioned on a row. A
	 * row with id 0 yields null; otherwise every column found by name is copied into a new Media.
	 */
	public Media parseCursorToMedia(Cursor cursor) {
		Media media = null;

		int id = cursor.getInt(cursor.getColumnIndex(TableMedia.ID
				.getColumnName()));
		if (id != 0) {
			int typeColumnIndex = cursor.getColumnIndex(TableMedia.TYPE
					.getColumnName());
			int motiveNameColumnIndex = cursor
					.getColumnIndex(TableMedia.MOTIVE_NAME.getColumnName());
			int urlLowResolutionIndex = cursor
					.getColumnIndex(TableMedia.URL_LOW_RESOLUTION
							.getColumnName());
			int urlMediumResolutionIndex = cursor
					.getColumnIndex(TableMedia.URL_MID_RESOLUTION
							.getColumnName());
			int urlHighResolutionIndex = cursor
					.getColumnIndex(TableMedia.URL_HIGH_RESOLUTION
							.getColumnName());
			int videoUrlColumnIndex = cursor
					.getColumnIndex(TableMedia.VIDEO_LINK.getColumnName());
			int isDoownloadedColumnIndex = cursor
					.getColumnIndex(TableMedia.IS_DOWNLOADED.getColumnName());
			int priorityColumnIndex = cursor
					.getColumnIndex(TableMedia.PRIORITY.getColumnName());
			int poiIdColumnIndex = cursor
					.getColumnIndex(TableMediaPoi.POI_ID.getColumnName());

			MediaType type = MediaType.convert(cursor
					.getString(typeColumnIndex));
			String motiveName = cursor.getString(motiveNameColumnIndex);
			String url;
			// URL choice by type: ICON always takes the high resolution URL, IMAGE follows the
			// screen density, and any other type takes the low resolution URL.
			switch (type) {
			case ICON:{
				int density = ADACToursetsApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
				switch(density){
				case DisplayMetrics.DENSITY_LOW:
				    url = cursor.getString(urlHighResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_MEDIUM:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_HIGH:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_XHIGH:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				default:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				}
				break;
			}
			case IMAGE:{
				int density = ADACToursetsApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
				// For images, low density takes the low URL, medium the medium URL, high and extra
				// high the high URL, and any other density, such as a density above extra high,
				// falls back to the medium URL.
				switch(density){
				case DisplayMetrics.DENSITY_LOW:
				    url = cursor.getString(urlLowResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_MEDIUM:
					url = cursor.getString(urlMediumResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_HIGH:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				case DisplayMetrics.DENSITY_XHIGH:
					url = cursor.getString(urlHighResolutionIndex);
				    break;
				default:
					url = cursor.getString(urlMediumResolutionIndex);
				    break;
				}
				break;
			}
			default:
				url = cursor.getString(urlLowResolutionIndex);
				break;
			}
			String videoUrl = cursor.getString(videoUrlColumnIndex);
			// Any stored value above 0 counts as downloaded.
			boolean isDownloaded = cursor.getInt(isDoownloadedColumnIndex) > 0;
			int priority = cursor.getInt(priorityColumnIndex);
			int poi_id = -1;
			// getColumnIndex gives -1 when the result has no poi id column, as for the queries
			// that skip the join, and the poi id then stays -1.
			if(poiIdColumnIndex != -1){
				poi_id = cursor.getInt(poiIdColumnIndex);
			}
			media = new Media(id, type, motiveName, url, videoUrl,
					isDownloaded, priority, poi_id);
		}
		return media;
	}

	/**
	 * Update all media from the list passed as parameter to be downloaded
	 * @param downloadedMediaIdsList - List of the ids of the media that were downloaded
	 * @return int number of media updated
	 */
	public int setMediasAsDownloaded(List<Integer> downloadedMediaIdsList) {
		// An empty list updates nothing and returns 0; on SQLException the stack trace is printed
		// and 0 is returned.
		int rowsUpdated = 0;
		try {
			if(!downloadedMediaIdsList.isEmpty()){
				
				// The first id is taken off the caller's list with remove(0), so the passed list
				// is one element shorter afterwards. The ids are joined with OR, e.g. [3, 7, 9]
				// gives "id = 3 OR id = 7 OR id = 9" with the real id column name.
				String query =  TableMedia.ID.getColumnName() + " = " + String.valueOf(downloadedMediaIdsList.remove(0));
				for (Integer idToAdd : downloadedMediaIdsList) {
					query = query + " OR " + TableMedia.ID.getColumnName() + " = " + idToAdd;
				}
				
				ContentValues updatedColumnsInformation = new ContentValues();
				updatedColumnsInformation.put(TableMedia.IS_DOWNLOADED.getColumnName(), 1);
				// update returns the number of rows it changed, so ids that match no row are not
				// counted.
				rowsUpdated = database.update(TableMedia.TITLE.getColumnName(), updatedColumnsInformation, query, null);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return rowsUpdated;
	}

}
