/*
 * Reads the country information entries of one category from the selected tourset's database in
 * ascending sort order and builds a CountryInformation for each. Each entry receives the tourset
 * and, when it has one, a header picture loaded through a MediaDAO for that same tourset. An
 * SQLException is logged, and the rows read until then are returned.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TableCountryInformation;
import de.renmeno.tourset.models.CountryInformation;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class CountryInformationDAO {

	private static final String TAG = "CountryInformationDAO";
	private SQLiteDatabase database;
	/**
	 * Passed into every CountryInformation built here and used to open a MediaDAO for header
	 * pictures.
	 */
	private Tourset currentTourset;

	public CountryInformationDAO(Tourset selectedTourset) {
		this.database = DatabaseHelperManager.getToursetDatabaseHelper(selectedTourset)
				.getDatabase(selectedTourset);
		this.currentTourset=selectedTourset;
	}
	
	/**
	 * Any category id is accepted; a category with no entries yields an empty list.
	 */
	public List<CountryInformation> getCountryInformationByCategory(int categoryId) {
		List<CountryInformation> ret = new ArrayList<CountryInformation>();

		Cursor cursor = null;
		try{
			// The numeric id is written directly into the selection with no bind arguments. For
			// category 7, the clause compares the categories id column with 7.
			String whereClause = TableCountryInformation.CATEGORIES_ID
					.getColumnName() + " = " + categoryId;

			cursor = database.query(
					TableCountryInformation.TITLE.getColumnName(), null,
					whereClause, null, null, null, TableCountryInformation.SORT.getColumnName()+" ASC");

			// Indices are resolved once from the result's columns and reused for every row in the
			// loop.
			int idIndex = cursor.getColumnIndex(TableCountryInformation.ID
					.getColumnName());
			int categoriesIdIndex = cursor
					.getColumnIndex(TableCountryInformation.CATEGORIES_ID
							.getColumnName());
			int headerIndex = cursor.getColumnIndex(TableCountryInformation.HEADER
					.getColumnName());
			int headerLevelIndex = cursor
					.getColumnIndex(TableCountryInformation.HEADER_LEVEL
							.getColumnName());
			int linfoTextIndex = cursor
					.getColumnIndex(TableCountryInformation.LINFO_TEXT
							.getColumnName());
			int sortIndex = cursor.getColumnIndex(TableCountryInformation.SORT
					.getColumnName());
			int mediaPictureIdIndex = cursor
					.getColumnIndex(TableCountryInformation.MEDIA_PICTURE_ID
							.getColumnName());
			
			int headerPictureIdIndex = cursor
					.getColumnIndex(TableCountryInformation.HEADER_PICTURE_ID
							.getColumnName());

			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(idIndex);
					int categoriesId = cursor.getInt(categoriesIdIndex);
					String header = cursor.getString(headerIndex);
					int headerLevel = cursor.getInt(headerLevelIndex);
					String linfoText = cursor.getString(linfoTextIndex);
					int sort = cursor.getInt(sortIndex);
					int mediaPictureId = cursor.getInt(mediaPictureIdIndex);
					int headerPictureId = cursor.getInt(headerPictureIdIndex);
					
					Media headerPicture = null;
					// Here a header picture id of 0 means there is no picture, so the entry keeps
					// null and gets no default header. A nonzero id such as 5 loads media 5
					// through a MediaDAO created for that row.
					if(headerPictureId != 0) {
						MediaDAO mediaDao = new MediaDAO(currentTourset);
						headerPicture = mediaDao.getMediaById(headerPictureId);
					}
					
					CountryInformation countryInformation = new CountryInformation(
							id, categoriesId, header, headerLevel, linfoText,
							sort, mediaPictureId, headerPicture, currentTourset);
					ret.add(countryInformation);
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			
			if (e.getMessage() != null) Log.e(TAG, "Error getting country information by category id: " + e.getMessage());
			if (e.getCause() != null) Log.e(TAG, "Error getting country information by category id", e.getCause());
			Log.e(TAG, "Error getting country information by category id", e);
			
		} finally {
			if(cursor!=null && !cursor.isClosed()) cursor.close();
		}
		
		return ret;
	}
}
