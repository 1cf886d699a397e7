/*
 * Keeps the app's own SQLite database, userPreferenceDatabase, behind one lazily built helper
 * instance and one cached writable connection. Four enums supply the table names (their TITLE
 * constant) and the column names, and the static DDL strings are built from them. When getDataBase
 * first opens the connection, the platform helper runs onCreate for a new file, or onUpgrade when
 * the stored version is below DATABASE_VERSION. Callers share the cached SQLiteDatabase until
 * closeDatabase closes it and clears the field; the next getDataBase then opens it again.
 */
package de.renmeno.tourset.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.renmeno.tourset.utils.ADACToursetsApplication;

/*
* Deals with Internal Database operations
* */

public class LocalDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Names for the TourSet table. TITLE holds the table name, not a column. Each other string is
     * used exactly as written in SQL, so changing one changes the column only for files created
     * afterwards, while existing files keep the old name.
     */
    public enum TableBasicTourset {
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
        DOWNLOAD_SIZE("DownloadSize"),
        VERSION("Version"),
        IS_CUSTOM("IsCustom"),
        DOWNLOAD_STATE("DownloadState"),
        DOWNLOAD_PHASE("DownloadPhase"),
        LAST_USED_DATE("LastUsedDate"),
        STORAGE_STATE("StorageState"),
        WAS_OPENED("WasOpened"),
        MAP_INFO_URL("MapInfoUrl"),
        MAP_INFO_REVISION("MapInfoRevision"),
        SQLITE_URL("SqliteUrl");

        private String columnName;

        TableBasicTourset(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * Names for the pending statistics URL table. ROW_ID names SQLite's implicit rowid, which
     * every ordinary table has, so it refers to a column the DDL below never declares.
     */
    public enum TablePendingStatistics {
        TITLE("PENDING_STATISTICS_URL"),
        ROW_ID("rowid"),
        URL("URL");

        private String columnName;

        TablePendingStatistics(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * Names for the user-generated POI table. Besides getColumnName, the DDL and upgrade strings
     * concatenate these constants directly, which yields the enum name. Each name here equals its
     * string, so renaming a constant changes the SQL column name.
     */
    public enum TableUserPoi {
        TITLE("USER_GENERATED_POI"),
        TOURSET_ID("TOURSET_ID"),
        POI_ID("POI_ID"),
        POI_NAME("POI_NAME"),
        POI_STREET_NAME_AND_NO("POI_STREET_NAME_AND_NO"),
        POI_CITY("POI_CITY"),
        POI_POSTCODE("POI_POSTCODE"),
        POI_COUNTRY_NAME("POI_COUNTRY_NAME"),
        POI_LATITUDE("POI_LATITUDE"),
        POI_LONGITUDE("POI_LONGITUDE"),
        POI_DESCRIPTION("POI_DESCRIPTION"),
        POI_IMAGE_NAME("POI_IMAGE_NAME"),
        POI_DATE_LAST_MODIFIED("POI_DATE_LAST_MODIFIED");

        private String columnName;

        TableUserPoi(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * Names for the local favorites table, which pairs a POI ID with a tourset ID.
     */
    public enum TableLocalFavorites {
        TITLE("LocalFavorites"),
        POI_ID("poiId"),
        TOURSET_ID("toursetId"),
        IS_FAVORITE("isFavorite");

        private String columnName;

        TableLocalFavorites(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * Stored in the database file. Raising it makes the next open call onUpgrade with the file's
     * old number; for example, a version-6 file upgraded to 7 runs only the last POI block.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "userPreferenceDatabase";
    /**
     * Created lazily by getLocalDatabaseHelperInstance and never replaced.
     */
    private static LocalDatabaseHelper localDatabaseHelperInstance;
    /**
     * Static cache of the one open connection, shared by every caller. It is null until
     * getDataBase opens it, and null again after closeDatabase.
     */
    private static SQLiteDatabase database;
    /**
     * Full current TourSet schema for new files. It already includes WasOpened, OEPNV, SqliteUrl,
     * MapInfoUrl and MapInfoRevision, so no upgrade step applies after onCreate. ID as integer
     * primary key aliases the rowid. "long" is not a SQLite type keyword and gets NUMERIC
     * affinity, so a coordinate of 8.5 stays real while 8.0 is stored as the integer 8.
     */
    private static final String TABLE_BASIC_TOURSET_CREATE =
            "create table "
                    + TableBasicTourset.TITLE.getColumnName()
                    + " ("
                    + TableBasicTourset.ID.getColumnName() + " integer primary key, "
                    + TableBasicTourset.NAME.getColumnName() + " text, "
                    + TableBasicTourset.COVER_IMAGE.getColumnName() + " text, "
                    + TableBasicTourset.COVER_IMAGE_SMALL.getColumnName() + " text, "
                    + TableBasicTourset.MAP_IMAGE.getColumnName() + " text, "
                    + TableBasicTourset.COVER_IMAGE2.getColumnName() + " text, "
                    + TableBasicTourset.COVER_IMAGE_SMALL2.getColumnName() + " text, "
                    + TableBasicTourset.MAP_IMAGE2.getColumnName() + " text, "
                    + TableBasicTourset.SHORT_DESCRIPTION.getColumnName() + " text, "
                    + TableBasicTourset.LONGITUDE1.getColumnName() + " long, "
                    + TableBasicTourset.LATITUDE1.getColumnName() + " long, "
                    + TableBasicTourset.LONGITUDE2.getColumnName() + " long, "
                    + TableBasicTourset.LATITUDE2.getColumnName() + " long, "
                    + TableBasicTourset.ZOOM_MAX.getColumnName() + " integer, "
                    + TableBasicTourset.ZOOM_MIN.getColumnName() + " integer, "
                    + TableBasicTourset.ZOOM_DEFAULT.getColumnName() + " integer, "
                    + TableBasicTourset.CENTER_LONGITUDE.getColumnName() + " long, "
                    + TableBasicTourset.CENTER_LATITUDE.getColumnName() + " long, "
                    + TableBasicTourset.OEPNV.getColumnName() + " integer, "
                    + TableBasicTourset.POI_COUNT.getColumnName() + " integer, "
                    + TableBasicTourset.DOWNLOAD_SIZE.getColumnName() + " text, "
                    + TableBasicTourset.VERSION.getColumnName() + " integer, "
                    + TableBasicTourset.IS_CUSTOM.getColumnName() + " integer, "
                    + TableBasicTourset.DOWNLOAD_STATE.getColumnName() + " integer, "
                    + TableBasicTourset.DOWNLOAD_PHASE.getColumnName() + " integer, "
                    + TableBasicTourset.LAST_USED_DATE.getColumnName() + " long, "
                    + TableBasicTourset.WAS_OPENED.getColumnName() + " integer, "
                    + TableBasicTourset.STORAGE_STATE.getColumnName() + " integer, "
                    + TableBasicTourset.SQLITE_URL.getColumnName() + " text, "
                    + TableBasicTourset.MAP_INFO_URL.getColumnName() + " text, "
                    + TableBasicTourset.MAP_INFO_REVISION.getColumnName()
                    + " integer);";

    /**
     * Only URL is declared; rows are addressed through the implicit rowid named by
     * TablePendingStatistics.ROW_ID. IF NOT EXISTS lets the same string serve both onCreate and
     * the version-1 upgrade.
     */
    private static final String TABLE_PENDING_STATISTICS_URL =
            "CREATE TABLE IF NOT EXISTS " + TablePendingStatistics.TITLE.getColumnName() + " ("
                    + TablePendingStatistics.URL.getColumnName() + " VARCHAR NOT NULL);";
    /**
     * Current POI schema, including the four columns that the version-6 block adds to older
     * tables. Both IDs, both coordinates and the modification time are NOT NULL, so an insert
     * lacking any of them fails.
     */
    private static final String TABLE_USER_POIS =
            "CREATE TABLE IF NOT EXISTS "
                    + TableUserPoi.TITLE.getColumnName() + " ("
                    + TableUserPoi.TOURSET_ID + " integer not null, "
                    + TableUserPoi.POI_ID + " integer not null, "
                    + TableUserPoi.POI_NAME + " text, "
                    + TableUserPoi.POI_STREET_NAME_AND_NO + " text, "
                    + TableUserPoi.POI_CITY + " text, "
                    + TableUserPoi.POI_POSTCODE + " text, "
                    + TableUserPoi.POI_COUNTRY_NAME + " text, "
                    + TableUserPoi.POI_LATITUDE + " double not null, "
                    + TableUserPoi.POI_LONGITUDE + " double not null, "
                    + TableUserPoi.POI_DESCRIPTION + " text, "
                    + TableUserPoi.POI_IMAGE_NAME + " text, "
                    + TableUserPoi.POI_DATE_LAST_MODIFIED + " long not null)";


    /**
     * Both columns are NOT NULL. No key or unique constraint is declared, so the same POI and
     * tourset pair can be stored more than once.
     */
    private static final String CREATE_TABLE_LOCAL_FAVORITES =
            "CREATE TABLE IF NOT EXISTS "
                    + TableLocalFavorites.TITLE.getColumnName() + " ("
                    + TableLocalFavorites.POI_ID.getColumnName() + " Integer NOT NULL, "
                    + TableLocalFavorites.TOURSET_ID.getColumnName() + " Integer NOT NULL )";

    /**
     * Adds the WasOpened column to TourSet, for files at version 2 or older.
     */
    private static final String TABLE_BASIC_TOURSET_UPGRADE_ADD_LAST_USED =
            " ALTER TABLE " + TableBasicTourset.TITLE.getColumnName()
                    + " ADD COLUMN " + TableBasicTourset.WAS_OPENED.getColumnName() + " integer";

    /**
     * SQLite rejects ADD COLUMN when the column already exists, so each of these strings may run
     * at most once per file; the version guards in onUpgrade enforce that.
     */
    private static final String TABLE_BASIC_TOURSET_UPGRADE_ADD_OEPNV =
            " ALTER TABLE " + TableBasicTourset.TITLE.getColumnName()
                    + " ADD COLUMN " + TableBasicTourset.OEPNV.getColumnName() + " integer";

    private static final String TABLE_BASIC_TOURSET_UPGRADE_ADD_SQLITE_URL =
            " ALTER TABLE " + TableBasicTourset.TITLE.getColumnName()
                    + " ADD COLUMN " + TableBasicTourset.SQLITE_URL.getColumnName() + " text";

    private static final String TABLE_BASIC_TOURSET_UPGRADE_ADD_MAP_INFO_URL =
            " ALTER TABLE " + TableBasicTourset.TITLE.getColumnName()
                    + " ADD COLUMN " + TableBasicTourset.MAP_INFO_URL.getColumnName() + " text";

    private static final String TABLE_BASIC_TOURSET_UPGRADE_ADD_MAP_INFO_REVISION =
            " ALTER TABLE " + TableBasicTourset.TITLE.getColumnName()
                    + " ADD COLUMN " + TableBasicTourset.MAP_INFO_REVISION.getColumnName()
                    + " integer";

    /**
     * Rows that already exist get NULL in each column added this way.
     */
    private static final String TABLE_USER_GENERATED_POI_UPGRADE_ADD_STREET_NAME_AND_NO =
            " ALTER TABLE " + TableUserPoi.TITLE.getColumnName()
            + " ADD COLUMN " + TableUserPoi.POI_STREET_NAME_AND_NO + " text";

    private static final String TABLE_USER_GENERATED_POI_UPGRADE_ADD_POSTCODE =
            " ALTER TABLE " + TableUserPoi.TITLE.getColumnName()
                    + " ADD COLUMN " + TableUserPoi.POI_POSTCODE + " text";

    private static final String TABLE_USER_GENERATED_POI_UPGRADE_ADD_DESCRIPTION =
            " ALTER TABLE " + TableUserPoi.TITLE.getColumnName()
                    + " ADD COLUMN " + TableUserPoi.POI_DESCRIPTION + " text";

    private static final String TABLE_USER_GENERATED_POI_UPGRADE_ADD_IMAGE_NAME =
            " ALTER TABLE " + TableUserPoi.TITLE.getColumnName()
                    + " ADD COLUMN " + TableUserPoi.POI_IMAGE_NAME + " text";

    /**
     * Private, so instances come only from getLocalDatabaseHelperInstance. Nothing is opened here;
     * the file is created or upgraded on the first getWritableDatabase call.
     */
    private LocalDatabaseHelper() {
        super(ADACToursetsApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot build two helpers.
     */
    public static synchronized LocalDatabaseHelper getLocalDatabaseHelperInstance() {
        if (localDatabaseHelperInstance == null) {
            localDatabaseHelperInstance = new LocalDatabaseHelper();
        }
        return localDatabaseHelperInstance;
    }

    /**
     * Called once, for a file that does not exist yet, inside the platform's transaction; builds
     * all four tables at their current schema.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // create all the tables
        database.execSQL(TABLE_BASIC_TOURSET_CREATE);
        database.execSQL(TABLE_PENDING_STATISTICS_URL);
        database.execSQL(TABLE_USER_POIS);
        database.execSQL(CREATE_TABLE_LOCAL_FAVORITES);
    }

    // upgrade policy: add a new block for every version
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Blocks are cumulative, not else-if. Every block at or above the old version runs, oldest
        // first, except that the version-6 block skips a POI table the version-2 block just created
        // with all columns. Example: oldVersion 4 runs the 4, 5 and 6 blocks, adding OEPNV, the three tourset
        // URL/revision columns and the four POI columns. newVersion is not consulted.
        if (oldVersion <= 1) {
            // Version-1 files lack the statistics table; IF NOT EXISTS makes this a no-op if it is
            // already there.
            database.execSQL(TABLE_PENDING_STATISTICS_URL);
        }
        if (oldVersion <= 2) {
            database.execSQL(TABLE_BASIC_TOURSET_UPGRADE_ADD_LAST_USED);
            // USER_GENERATED_POI is created here with all columns, so the version-6 block must not
            // alter that table.
            database.execSQL(TABLE_USER_POIS);
        }
        if (oldVersion <= 3) {
            // Adds the favorites table to files at version 3 or older.
            database.execSQL(CREATE_TABLE_LOCAL_FAVORITES);
        }
        if (oldVersion <= 4) {
            database.execSQL(TABLE_BASIC_TOURSET_UPGRADE_ADD_OEPNV);
        }
        if (oldVersion <= 5) {
            database.execSQL(TABLE_BASIC_TOURSET_UPGRADE_ADD_SQLITE_URL);
            database.execSQL(TABLE_BASIC_TOURSET_UPGRADE_ADD_MAP_INFO_URL);
            database.execSQL(TABLE_BASIC_TOURSET_UPGRADE_ADD_MAP_INFO_REVISION);
        }
        if (oldVersion > 2 && oldVersion <= 6) {
            database.execSQL(TABLE_USER_GENERATED_POI_UPGRADE_ADD_STREET_NAME_AND_NO);
            database.execSQL(TABLE_USER_GENERATED_POI_UPGRADE_ADD_POSTCODE);
            database.execSQL(TABLE_USER_GENERATED_POI_UPGRADE_ADD_DESCRIPTION);
            database.execSQL(TABLE_USER_GENERATED_POI_UPGRADE_ADD_IMAGE_NAME);
        }
    }

    /**
     * Synchronized on the singleton. The first call opens the file through getWritableDatabase,
     * which triggers onCreate or onUpgrade, and later calls return the same connection. Since
     * every caller shares it, callers close it only through closeDatabase.
     */
    public synchronized SQLiteDatabase getDataBase() {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database;
    }

    /**
     * Clearing the field after close is what lets getDataBase reopen the file; a second call does
     * nothing.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
