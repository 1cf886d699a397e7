package de.renmeno.tourset.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.AppUpdateHelper;

/**
 * Opens the catalog database shipped as an asset through SQLiteAssetHelper and shares one open
 * handle across the app.
 */
public class ToursetCatalogDatabaseHelper extends SQLiteAssetHelper {
	private static ToursetCatalogDatabaseHelper toursetCatalogDatabaseHelperInstance;
	/**
	 * Static, so every caller of getDatabase gets the same handle.
	 */
	private static SQLiteDatabase database;
	private static final String DATABASE_NAME = "tourset_catalog";
	private static final int DEFAULT_DATABASE_VERSION = 1;

	private ToursetCatalogDatabaseHelper() {
		super(ADACToursetsApplication.getAppContext(), DATABASE_NAME, null,
				DEFAULT_DATABASE_VERSION);
		final AppUpdateHelper appUpdateInfos = AppUpdateHelper.getInstance();
		// After an app update or migration, the device copy is replaced with the catalog bundled
		// in the app.
		if (appUpdateInfos.wasAppVersionMigrated()
				|| appUpdateInfos.wasAppUpdated()) {
			forceDatabaseReload(appUpdateInfos.getCurrentApplicationVersionCode());
		}
	}

	/**
	 * Created lazily on the first call, and the constructor may already reload and open the
	 * database.
	 */
	public static synchronized ToursetCatalogDatabaseHelper getToursetCatalogDatabaseHelper() {
		if (toursetCatalogDatabaseHelperInstance == null) {
			toursetCatalogDatabaseHelperInstance = new ToursetCatalogDatabaseHelper();
		}
		return toursetCatalogDatabaseHelperInstance;
	}

	public synchronized SQLiteDatabase getDatabase() {
		// Opened on first use and then reused. closeDatabase clears it, so the next call opens it
		// again.
		if (database == null) {
			Log.d("UpdateDebug", "TourSetCatalogDatabaseHelper.getDatabase calls getWritableDatabase()");
			database = getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public void forceDatabaseReload(int toursetDownloaderDatabaseVersion) {
		Log.d("UpdateDebug", "TourSetCatalogDatabaseHelper.forceDatabaseReload called (databaseVersion=" + toursetDownloaderDatabaseVersion + ")");
		// Force the resources db-file to be installed
		setForcedUpgrade(toursetDownloaderDatabaseVersion);
		Log.d("UpdateDebug", "TourSetCatalogDatabaseHelper.forceDatabaseReload calls getWritableDatabase()");
		// Opening here lets the helper apply that replacement at once and stores the reopened
		// handle in the shared field.
		database = getWritableDatabase();
	}
	
	/**
	 * The table columns of the TourSetCountries table of the database
	 * 
	 *
	 */
	public static enum TableToursetCountries {
		TITLE("TourSetCountries"),
		/**
		 * This is an SQL expression rather than a column name: it selects the constant 0 under the
		 * alias _id.
		 */
		PRIMARY_KEY("0 _id"),
		TOURSET_ID("TourSetID"),
		COUNTRY_ID("CountryID");
		
		 // declaring private variable for getting values
		 private String columnName;
		 
		 // getter method
		 public String getColumnName()
		 {
		  return columnName;
		 }
		 
		 // constructor of enum type
		 // which is private by default
		 private TableToursetCountries(String columnName)
		 {
		  this.columnName = columnName;
		 }
	}
	
	/**
	 * The table columns for the Tourset table of the database
	 * 
	 *
	 */
	public static enum TableTourset {
		/**
		 * In each of these enums, TITLE holds the table name, not a column.
		 */
		TITLE("TourSet"),
		ID("ID"),
		NAME("Name"),
		COVER_IMAGE("CoverImage"),
		COVER_IMAGE_SMALL("CoverImageSmall"),
		MAP_IMAGE("MapImage"),
		COVER_IMAGE2("CoverImage2"),
		COVER_IMAGE_SMALL2("CoverImageSmall2"),
		MAP_IMAGE2("MapImage2"),
		SHORT_DESCRIPTION("Shortdescription"),
		LONGITUDE1("longitude1"),
		LATITUDE1("latitude1"),
		LONGITUDE2("longitude2"),
		LATITUDE2("latitude2"),
		ZOOM_MAX("ZoomMax"),
		ZOOM_MIN("ZoomMin"),
		ZOOM_DEFAULT("ZoomDefault"),
		CENTER_LONGITUDE("CenterLongitude"),
		CENTER_LATITUDE("CenterLatitude"),
		OEPNV("OEPNV"),
		POI_COUNT("POICount"),
		DOWNLOAD_SIZE("DownloadSize");
		
		 // declaring private variable for getting values
		 private String columnName;
		 
		 // getter method
		 public String getColumnName()
		 {
		  return columnName;
		 }
		
		 // constructor of enum type
		 // which is private by default
		 private TableTourset(String columnName)
		 {
		  this.columnName = columnName;
		 }
	}
	
	/**
	 * The table columns for the countries table of the database
	 * 
	 *
	 */
	public static enum TableCountries {
		TITLE("Countries"),
		PRIMARY_KEY("0 _id"),
		ID("CountryID"),
		NAME("CountryName"),
		LKZ("LKZ");
		
		 // declaring private variable for getting values
		 private String columnName;
		 
		 // getter method
		 public String getColumnName()
		 {
		  return columnName;
		 }
		
		 // constructor of enum type
		 // which is private by default
		 private TableCountries(String columnName)
		 {
		  this.columnName = columnName;
		 }
	}
	
	
	/**
	 * The table columns for the version table of the database
	 * 
	 *
	 */
	public static enum TableVersionInfo {
		TITLE("VersionInfo"),
		/**
		 * The table and this column have the same name.
		 */
		VERSION_INFO("VersionInfo"),
		TIMESTAMP("TimeStamp");
		
		 // declaring private variable for getting values
		 private String columnName;
		 
		 // getter method
		 public String getColumnName()
		 {
		  return columnName;
		 }
		
		 // constructor of enum type
		 // which is private by default
		 private TableVersionInfo(String columnName)
		 {
		  this.columnName = columnName;
		 }
	}
}
