/*
 * Keeps a queue of statistics URLs in the local database, apart from any tourset database: URLs
 * are inserted when stored as pending, read back as a list and removed one row at a time. The
 * handle is taken from the local database helper in the constructor.
 */
package de.renmeno.tourset.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;

public class PendingStatisticsDAO {

	private SQLiteDatabase database;
	private static final String TAG = "PendingStatisticsDAO";

	public PendingStatisticsDAO() {
		database = DatabaseHelperManager.getLocalDatabaseHelperInstance().getDataBase();
	}

	/**
	 * Get the URLs of all pending statistics.
	 * 
	 * @return List of the pending statistics URLs
	 */
	public ArrayList<String> getPendingStatisticsURL() {
		// Only the URL column is selected, which is why the loop reads column 0; the cursor is
		// closed after the loop, and an exception from the query is not caught here.
		String query = String.format("SELECT %s FROM %s",
				LocalDatabaseHelper.TablePendingStatistics.URL.getColumnName(),
				LocalDatabaseHelper.TablePendingStatistics.TITLE.getColumnName());
		ArrayList<String> statistics = new ArrayList<String>();
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				statistics.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return statistics;
	}
	
	/**
	 * The subquery picks the row id of just one row with this URL, so when the same URL is stored
	 * several times each call removes one of them; a URL that is not stored deletes nothing.
	 */
	public void deleteFirstOccurrenceOfURL(String urlToRemove){
		String query = String.format("DELETE FROM %s WHERE %s = (SELECT %s FROM %s WHERE %s = ? LIMIT 1)",
				LocalDatabaseHelper.TablePendingStatistics.TITLE.getColumnName(),
				LocalDatabaseHelper.TablePendingStatistics.ROW_ID.getColumnName(),
				LocalDatabaseHelper.TablePendingStatistics.ROW_ID.getColumnName(),
				LocalDatabaseHelper.TablePendingStatistics.TITLE.getColumnName(),
				LocalDatabaseHelper.TablePendingStatistics.URL.getColumnName());
		database.execSQL(query, new Object[] { String.valueOf(urlToRemove) });
	}

	/**
	 * Store a statistics URL as pending
	 * 
	 * @param url the statistics URL
	 * @return true if the URL was inserted, otherwise false
	 */
	public boolean insertPendingStatisticURL(String url) {
		boolean successInsertion = true;
		ContentValues statisticContentValues = new ContentValues();
		statisticContentValues.put(LocalDatabaseHelper.TablePendingStatistics.URL.getColumnName(), url);
		// SQLiteDatabase.insert returns -1 on failure, which is reported as false.
		if (database.insert(LocalDatabaseHelper.TablePendingStatistics.TITLE.getColumnName(), null,	statisticContentValues) == -1) {
			successInsertion = false;
		}
		return successInsertion;
	}
	
	
	

}
