/*
 * Loads the text descriptions of a poi from a tourset database, ordered by their sort column, and
 * maps each row to a PoiDescription. The database handle is resolved per tourset in the
 * constructor, and the single query method catches every exception, logs it and returns whatever
 * it has read.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TablePoiDescription;
import de.renmeno.tourset.models.PoiDescription;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class PoiDescriptionDAO {

	private static final String TAG = "PoiDescriptionDAO";
	private SQLiteDatabase database;

	public PoiDescriptionDAO(Tourset tourset) {
		database = DatabaseHelperManager.getToursetDatabaseHelper(tourset).getDatabase(tourset);
	}
	
	/**
	 * Get the descriptions of a poi, ordered by their sort column.
	 * 
	 * @param poiId the id of the poi
	 * @return the list of descriptions, empty if none can be read
	 */
	public List<PoiDescription> getOrdererdPoiDescriptions(int poiId) {
		ArrayList<PoiDescription> descriptions = new ArrayList<PoiDescription>();
		Cursor cursor = null;

		try {
			String selection = TablePoiDescription.POI_ID.getColumnName() + " = " + poiId;
			// Passing null for the columns selects all of them; no grouping or having is used, and
			// the rows come back in ascending order of the sort column.
			cursor = database.query(
					TablePoiDescription.TITLE.getColumnName(), 
					null, 
					selection, 
					null, 
					null, 
					null,
					TablePoiDescription.SORT.getColumnName());

			// Column positions are looked up once by name before the loop and reused for every
			// row.
			int poiTypeColumnIndex = cursor.getColumnIndex(TablePoiDescription.POI_TYPE.getColumnName());
			int descriptionHeaderColumnIndex = cursor.getColumnIndex(TablePoiDescription.DESCRIPTION_HEADER
					.getColumnName());
			int descriptionTextColumnIndex = cursor.getColumnIndex(TablePoiDescription.DESCRIPTION_TEXT
					.getColumnName());
			int sortColumnIndex = cursor.getColumnIndex(TablePoiDescription.SORT.getColumnName());
			int mediaPictureIdColumnIndex = cursor.getColumnIndex(TablePoiDescription.MEDIA_PICTURE_ID
					.getColumnName());

			// Descriptions are added one by one, so an exception part way through returns the rows
			// read up to that point instead of an empty list.
			if (cursor.moveToFirst()) {
				do {
					PoiDescription description = new PoiDescription();
					description.setPoiType(cursor.getString(poiTypeColumnIndex));
					description.setDescriptionHeader(cursor.getString(descriptionHeaderColumnIndex));
					description.setDescriptionText(cursor.getString(descriptionTextColumnIndex));
					description.setSort(cursor.getInt(sortColumnIndex));
					description.setMediaPictureId(cursor.getInt(mediaPictureIdColumnIndex));
					descriptions.add(description);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error getting ordererd descriptions for poi id: " + e.getMessage());
			}
			if (e.getCause() != null) {
				Log.e(TAG, "Error getting ordererd descriptions for poi id", e.getCause());
			}
			Log.e(TAG, "Error getting ordererd descriptions for poi id", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return descriptions;
	}

}
