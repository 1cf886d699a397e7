/*
 * Keeps one tourset database helper and one map tile helper for each tourset id, in two static
 * sparse arrays that are created lazily on first use. It also holds one shared local helper and
 * one shared catalog helper. The get methods reuse the helper cached under the tourset's id, or
 * build and store one. The refresh-style methods overwrite that entry with a new helper. The close
 * methods close every cached helper and empty the arrays, so the next get builds new helpers.
 */
package de.renmeno.tourset.utils;

import android.util.Log;
import android.util.SparseArray;

import de.renmeno.tourset.database.LocalDatabaseHelper;
import de.renmeno.tourset.database.MBTileHelper;
import de.renmeno.tourset.database.ToursetCatalogDatabaseHelper;
import de.renmeno.tourset.database.ToursetDatabaseHelper;
import de.renmeno.tourset.models.Tourset;

public class DatabaseHelperManager {
	
	private static final String TAG = "ToursetDbHelperManager";
	
	private static SparseArray<ToursetDatabaseHelper> toursetDatabaseHelperList;
	private static SparseArray<MBTileHelper> mbTilesDatabaseHelperList;

	private static LocalDatabaseHelper localDatabaseHelperInstance;
	
	private static ToursetCatalogDatabaseHelper toursetCatalogDatabaseHelperInstance;

	/**
	 * Always builds a new helper and stores it under tourset.getId(). Because put overwrites an
	 * existing key, any earlier helper for that id is dropped from the cache here and is not
	 * closed.
	 */
	public static void setToursetDatabaseHelperFreshConnection(final Tourset tourset) {
		
		if(toursetDatabaseHelperList == null) {
			toursetDatabaseHelperList = new SparseArray<ToursetDatabaseHelper>();
		}
		
		ToursetDatabaseHelper db = new ToursetDatabaseHelper(tourset);	
		toursetDatabaseHelperList.put(tourset.getId(), db);
	}

	/**
	 * Returns null when tourset is null. Otherwise it returns the helper cached under
	 * tourset.getId(), creating and caching one on first use, so repeated calls with the same id
	 * get the same object.
	 */
	public static ToursetDatabaseHelper getToursetDatabaseHelper(final Tourset tourset) {
		
		if (toursetDatabaseHelperList == null) {
			toursetDatabaseHelperList = new SparseArray<ToursetDatabaseHelper>();
		}

		ToursetDatabaseHelper db = null;
		if (tourset != null) {
			
			// Get db from list
			db = toursetDatabaseHelperList.get(tourset.getId());
			
			// No db at all for this tourset 
			if(db == null) {
				db = new ToursetDatabaseHelper(tourset);	
				toursetDatabaseHelperList.put(tourset.getId(), db);
			}

			Log.d(TAG, "Openned connection to tourset database with id - " + tourset.getId());
		}

		return db;
	}

	/**
	 * Walks the array by index with valueAt, so every stored entry is visited even when the ids
	 * have gaps. Null slots are skipped, and the array is cleared at the end, so later gets start
	 * fresh.
	 */
	public static void closeAllToursetDatabaseConnections() {
		ToursetDatabaseHelper db;

		if (toursetDatabaseHelperList != null) {
			for(int index = 0; index < toursetDatabaseHelperList.size(); index++) {
				
				db = toursetDatabaseHelperList.valueAt(index);
				if (db != null) {
					db.closeDatabase();
				}
				Log.i(TAG, "Closed connection");
			}
			toursetDatabaseHelperList.clear();
		}
	}
	
	
	/**
	 * There is no null check on tourset here, unlike getToursetDatabaseHelper, so the caller must
	 * pass a non-null tourset.
	 */
	public static MBTileHelper getMBTilesDatabaseHelper(final Tourset tourset) {

		if (mbTilesDatabaseHelperList == null) {
			mbTilesDatabaseHelperList = new SparseArray<MBTileHelper>();
		}

		// Get db from list
		MBTileHelper db = mbTilesDatabaseHelperList.get(tourset.getId());

		// No db at all for this tourset 
		if (db == null) {
			db = new MBTileHelper(tourset);	
			mbTilesDatabaseHelperList.put(tourset.getId(), db);
		}

		Log.d(TAG, "Openned connection to tourset database with id - " + tourset.getId());
		return db;
	}
	
	
	
	/**
	 * Unconditionally replaces the cached tile helper for this id with a new one, just as
	 * setToursetDatabaseHelperFreshConnection does for tourset helpers.
	 */
	public static void refreshMBTilesDatabaseHelper(final Tourset tourset) {
		
		if(mbTilesDatabaseHelperList == null) {
			mbTilesDatabaseHelperList = new SparseArray<MBTileHelper>();
		}
		
		MBTileHelper db = new MBTileHelper(tourset);	
		mbTilesDatabaseHelperList.put(tourset.getId(), db);
	}	
	

	public static void closeAllMBTilesDatabaseConnections() {
		MBTileHelper db;
		if (mbTilesDatabaseHelperList != null) {
			for (int index = 0; index < mbTilesDatabaseHelperList.size(); index++) {
				db = mbTilesDatabaseHelperList.valueAt(index);
				if (db != null) {
					db.closeDatabase();
				}
				Log.i(TAG, "Closed connection");
			}
			mbTilesDatabaseHelperList.clear();
		}
	}

	/**
	 * The synchronized keyword keeps concurrent first calls from racing on the null check. The
	 * cached object is whatever LocalDatabaseHelper's own accessor returns.
	 */
	public static synchronized LocalDatabaseHelper getLocalDatabaseHelperInstance() {
		// Singleton
		if(localDatabaseHelperInstance == null) {
			localDatabaseHelperInstance = LocalDatabaseHelper.getLocalDatabaseHelperInstance();	 
		}
			
		return localDatabaseHelperInstance;			
		
	}
	
	public static synchronized ToursetCatalogDatabaseHelper getToursetCatalogDatabaseHelperInstance() {
		// Singleton
		if(toursetCatalogDatabaseHelperInstance == null){
			toursetCatalogDatabaseHelperInstance = ToursetCatalogDatabaseHelper.getToursetCatalogDatabaseHelper(); 
		}
		
		return toursetCatalogDatabaseHelperInstance;			

	}
	

	

	/**
	 * Closes the per-tourset caches first, then the two shared helpers. The shared fields are not
	 * reset to null, so the getters keep returning these same objects afterwards.
	 */
	public static void closeAllDatabaseConnections() {
		closeAllToursetDatabaseConnections();
		closeAllMBTilesDatabaseConnections();
		
		if (localDatabaseHelperInstance != null) {
			localDatabaseHelperInstance.closeDatabase();
		}
		
		if(toursetCatalogDatabaseHelperInstance != null) {
			toursetCatalogDatabaseHelperInstance.closeDatabase();
		}
		
	}
}
