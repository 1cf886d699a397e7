/*
 * Reads the categories of one tourset from that tourset's database and turns each row into a
 * Category that carries its header picture. Both public queries join categories with their icon
 * media row and order the rows by the sort column. Top-level rows use the plain row parser. Child
 * rows use the richer parser, which also attaches the list icon media. Media lookups go through a
 * MediaDAO built from the tourset kept at construction. On an SQLException a query logs it and
 * returns the rows gathered so far, possibly none.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TableCategories;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TableMedia;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class CategoriesDAO {

	private static final String TAG = "CategoriesDAO";
	/**
	 * Database of the selected tourset, fetched once through the helper manager; every query in
	 * this class runs against it.
	 */
	private SQLiteDatabase database;
	/**
	 * Kept so that each MediaDAO created while parsing reads media from the same tourset.
	 */
	private Tourset currentTourset;

	public CategoriesDAO(Tourset selectedTourset) {
		this.database = DatabaseHelperManager.getToursetDatabaseHelper(selectedTourset)
				.getDatabase(selectedTourset);
		this.currentTourset=selectedTourset;
	}

	public List<Category> getFirstLevelCategories() {

		List<Category> ret = new ArrayList<Category>();
		Cursor cursor = null;

		try {
			String select = "SELECT * ";

			// The LEFT JOIN keeps categories that have no matching icon. Because the type test
			// sits in ON rather than WHERE, a non-icon media row with the same id does not drop
			// the category.
			String from = "FROM "
					+ TableCategories.TITLE.getColumnName()
					+ " LEFT JOIN "
					+ TableMedia.TITLE.getColumnName()
					+ " ON ( "
					+ TableCategories.LIST_ICON_ID.getColumnName()
					+ " = "
					+ TableMedia.ID.getColumnName()
					+ " AND "
					+ TableMedia.TYPE.getColumnName()
					+ " = '" + MediaType.ICON.toString() + "' ) ";

			// A parent id of 0 marks a top-level category, so only root categories are read here.
			String where = "WHERE "
					+ TableCategories.PARENT_ID.getColumnName() + " = 0";

			String order = " ORDER BY " + TableCategories.SORT.getColumnName();

			String query = select + from + where + order;
			cursor = database.rawQuery(query, null);

			// moveToFirst returns false on an empty result, which leaves the list empty instead of
			// reading a missing row.
			if (cursor.moveToFirst()) {
				do {
					ret.add(parseCursorToNoListIconCategory(cursor));
				} while (cursor.moveToNext());
			}

		} catch (SQLException e) {
			
			if (e.getMessage() != null) Log.e(TAG, "Error getting tourset by id: " + e.getMessage());
			if (e.getCause() != null) Log.e(TAG, "Error getting tourset by id", e.getCause());
			Log.e(TAG, "Error getting tourset by id", e);
			
		} finally {
			// Closes the cursor after both success and failure; the null check covers a query that
			// threw before the cursor was assigned.
			if(cursor!=null && !cursor.isClosed()) cursor.close();
		}

		return ret;
	}

	/**
	 * Returns only the direct children of the given category, those whose parent id equals its id,
	 * in sort order. Each row is parsed with its list icon attached.
	 */
	public List<Category> getCategoryChildren(Category category) {
		int categoryId = category.getId();
		List<Category> ret = new ArrayList<Category>();
		Cursor cursor = null;

		try {
			String select = "SELECT * ";

			String from = "FROM "
					+ TableCategories.TITLE.getColumnName()
					+ " LEFT JOIN "
					+ TableMedia.TITLE.getColumnName()
					+ " ON ( "
					+ TableCategories.LIST_ICON_ID.getColumnName()
					+ " = "
					+ TableMedia.ID.getColumnName()
					+ " AND "
					+ TableMedia.TYPE.getColumnName()
					+ " = '" + MediaType.ICON.toString() + "' ) ";

			String where = "WHERE "
					+ TableCategories.PARENT_ID.getColumnName() + " = "
					+ categoryId;

			String order = " ORDER BY " + TableCategories.SORT.getColumnName();

			String query = select + from + where + order;
			cursor = database.rawQuery(query, null);
			
			if (cursor.moveToFirst()) {
				do {
					ret.add(parseCursorToCategory(cursor));
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			
			if (e.getMessage() != null) Log.e(TAG, "Error getting tourset by id: " + e.getMessage());
			if (e.getCause() != null) Log.e(TAG, "Error getting tourset by id", e.getCause());
			Log.e(TAG, "Error getting tourset by id", e);
			
		} finally {
			if(cursor!=null && !cursor.isClosed()) cursor.close();
		}

		return ret;
	}

	/**
	 * Builds the base Category, then adds the list icon and sets the header picture again. A list
	 * icon id of -1 leaves the icon null. Any other id, 0 included, has MediaDAO parse the icon
	 * from the joined columns, so the cursor must still stand on the current row. A header id of
	 * -1 falls back to the default category header; otherwise that media is loaded by id.
	 */
	private Category parseCursorToCategory(Cursor cursor) {
		Category category = parseCursorToNoListIconCategory(cursor);

		int listIconId = cursor.getInt(cursor
				.getColumnIndex(TableCategories.LIST_ICON_ID.getColumnName()));

		// the list icon columns come from the joined media row of the same cursor
		MediaDAO mediaDao = new MediaDAO(currentTourset);
		Media listIcon = null;
		if (listIconId != -1)
			listIcon = mediaDao.parseCursorToMedia(cursor);
		category.setListIconMedia(listIcon);
		
		int headerPictureId = cursor.getInt(cursor.getColumnIndex(TableCategories.HEADER_PICTURE_ID.getColumnName()));
		Media headerPicture = null;
		MediaDAO headerMediaDao = new MediaDAO(currentTourset);
		if(headerPictureId != -1) {
			headerPicture = headerMediaDao.getMediaById(headerPictureId);			
		} else {
			headerPicture = headerMediaDao.getMediaForCategoryHeader();
		}
		
		category.setHeaderPicture(headerPicture);

		return category;
	}

	/**
	 * Reads every category column by name from the current row without moving the cursor, and
	 * leaves list icon media null. A header id of -1 selects the default category header, while an
	 * id such as 12 loads media 12.
	 */
	private Category parseCursorToNoListIconCategory(Cursor cursor) {
		Category category = null;

		int idIndex = cursor.getColumnIndex(TableCategories.ID.getColumnName());
		int nameIndex = cursor.getColumnIndex(TableCategories.NAME.getColumnName());
		int internalNameIndex = cursor.getColumnIndex(TableCategories.INTERNAL_NAME.getColumnName());
		int sortIndex = cursor.getColumnIndex(TableCategories.SORT.getColumnName());
		int parentIdIndex = cursor.getColumnIndex(TableCategories.PARENT_ID.getColumnName());
		int descriptionIndex = cursor.getColumnIndex(TableCategories.DESCRIPTION.getColumnName());
		int mediaPictureIdIndex = cursor.getColumnIndex(TableCategories.MEDIA_PICTURE_ID.getColumnName());
		int isFavoriteIndex = cursor.getColumnIndex(TableCategories.IS_FAVORITE.getColumnName());
		int osIndex = cursor.getColumnIndex(TableCategories.OS.getColumnName());
		int headerIndex = cursor.getColumnIndex(TableCategories.HEADER_PICTURE_ID.getColumnName());
		
		int listIconId = cursor.getInt(cursor.getColumnIndex(TableCategories.LIST_ICON_ID.getColumnName()));

		int id = cursor.getInt(idIndex);
		String name = cursor.getString(nameIndex);
		String internalName = cursor.getString(internalNameIndex);
		int sort = cursor.getInt(sortIndex);
		int parentId = cursor.getInt(parentIdIndex);
		String description = cursor.getString(descriptionIndex);
		int mediaPictureId = cursor.getInt(mediaPictureIdIndex);
		int headerPictureId = cursor.getInt(headerIndex);
		// Any stored value above 0, such as 1, counts as favorite; 0 does not.
		boolean isFavorite = cursor.getInt(isFavoriteIndex) > 0;
		String os = cursor.getString(osIndex);
		
		MediaDAO mediaDao = new MediaDAO(currentTourset);
		Media headerPicture = null;
		if(headerPictureId != -1) {
			headerPicture = mediaDao.getMediaById(headerPictureId);			
		} else {
			headerPicture = mediaDao.getMediaForCategoryHeader();
		}

		category = new Category(id, name, internalName, sort, parentId,	description, mediaPictureId, listIconId, isFavorite, os, null, headerPicture);

		return category;
	}
}
