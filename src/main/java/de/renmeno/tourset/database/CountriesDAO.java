/*
 * Loads every country from the shared catalog database rather than from a tourset database. It
 * returns them sorted by name with Country.OrderByName, reading rows in table order and sorting
 * them in memory afterwards.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper.TableCountries;
import de.renmeno.tourset.models.Country;
import de.renmeno.tourset.models.Country.OrderByName;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountriesDAO {

	private static final String TAG = "CountriesDAO";
	private SQLiteDatabase database;

	public CountriesDAO() {
		this.database = DatabaseHelperManager.getToursetCatalogDatabaseHelperInstance().getDatabase();
	}

	public List<Country> getAllCountries() {
		List<Country> countries = new ArrayList<Country>();
		List<String> countryNames = new ArrayList<String>();
		Cursor cursor = null;
		
		try {

			// With all optional arguments null, this reads every column of every row, with no
			// filter and no order.
			cursor = database.query(TableCountries.TITLE.getColumnName(),
					null, null, null, null, null, null);

			// Column positions are looked up once before the loop and reused for every row.
			int idIndex = cursor.getColumnIndex(TableCountries.ID
					.getColumnName());
			int nameIndex = cursor.getColumnIndex(TableCountries.NAME
					.getColumnName());

			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(idIndex);
					String name = cursor.getString(nameIndex);

					countryNames.add(name);
					Country country = new Country(id, name);
					countries.add(country);
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			
			if (e.getMessage() != null) Log.e(TAG, "Error getting tourset by id: " + e.getMessage());
			if (e.getCause() != null) Log.e(TAG, "Error getting tourset by id", e.getCause());
			Log.e(TAG, "Error getting tourset by id", e);
			
		} finally {
			if(cursor!=null && !cursor.isClosed()) cursor.close();
		}
		

		// Sorting also runs after a logged SQLException, so the caller gets whatever rows were
		// read, possibly an empty list.
		Collections.sort(countries, new OrderByName());
		return countries;
	}
}
