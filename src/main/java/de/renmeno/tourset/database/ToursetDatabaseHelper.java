/*
 * Opens one SQLite database file per tourset and maps its tables and columns to enum constants.
 * The constructor hands SQLiteAssetHelper a file name and a folder that FileHelper derives from
 * the tourset. getDatabase lets the helper prepare that file, then opens it again by its full path
 * and keeps that connection in a field; closeDatabase later closes and clears it. Both methods are
 * synchronized on the helper, so a close cannot run during an open on the same instance. Each
 * nested enum holds the table name in TITLE and its column names in the other constants, and finds
 * column positions in a Cursor.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.FileHelper;

/**
 * Database for the Tourset database content.
 */
public class ToursetDatabaseHelper extends SQLiteAssetHelper {
    // region private attributes of databaseHelper

    /**
     * The database version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The database connection.
     */
    private SQLiteDatabase database;

    // endregion

    // region constructor

    /**
     * Constructor.
     * @param tourset the tourset.
     */
    public ToursetDatabaseHelper(Tourset tourset) {
        // The cursor factory is null, so the default one is used, and version 1 goes to the
        // helper's version bookkeeping. Name and folder come from the same two FileHelper calls
        // that getDatabase repeats, so both steps reach the same file only while those calls
        // return the same strings for this tourset.
        super(ADACToursetsApplication.getAppContext(),
                FileHelper.getDatabaseNameFromTourset(tourset),
                FileHelper.getToursetDatabaseFolderPath(tourset),
                null,
                DATABASE_VERSION);
    }

    // endregion

    // region public methods

    /**
     * Opens a connection to the database.
     * @param tourset the tourset.
     * @return returns the database connection.
     */
    public synchronized SQLiteDatabase getDatabase(Tourset tourset) {
        // Let the asset helper prepare the database file, then open it directly by its path.
        database = getWritableDatabase();
        // The folder path and file name are joined without adding a separator, so the folder
        // string has to end in one for this path to reach the file prepared above.
        // NO_LOCALIZED_COLLATORS, with no open-mode flag beside it, opens the file read-write and
        // skips setting up the locale collator. After this line the field holds only this
        // connection.
        database = SQLiteDatabase.openDatabase(FileHelper.getToursetDatabaseFolderPath(tourset) + FileHelper.getDatabaseNameFromTourset(tourset), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Callers get the same object that closeDatabase closes, so a connection taken from here
        // cannot be used once closeDatabase has run.
        return database;
    }

    /**
     * Closes a database connection. This should be used in sync with getDatabase.
     */
    public synchronized void closeDatabase() {
        // The null check makes a close before any open, or a second close in a row, do nothing.
        if (database != null) {
            database.close();
            // Clearing the field ties each close to one open; the next getDatabase call assigns a
            // fresh connection anyway.
            database = null;
        }
    }

    // endregion

    /**
     * Table: VersionInfo
     */
    public enum TableVersionInfo {
        /**
         * TITLE holds the table name rather than a column, so getColumnName on it yields the table
         * name; here the VERSION_INFO column shares that same string.
         */
        TITLE("VersionInfo"),

        /**
         * "0 _id" is an SQL select expression, not a stored column: as a projection item it
         * returns the constant 0 under the alias _id on every row. The cursor names that column
         * _id, so its index is found with getAliasColumnIndex("_id", cursor), while getColumnIndex
         * would look for the literal text "0 _id".
         */
        PRIMARY_KEY("0 _id"),

        VERSION_INFO("VersionInfo"),

        TIME_STAMP("TimeStamp");

        // -------------------------

        private String columnName;

        /**
         * Each constant stores its column string once when the enum is loaded, and nothing shown
         * here assigns it again.
         */
        TableVersionInfo(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        /**
         * Returns -1 when the cursor has no column with this name. For example, a query that
         * leaves out TimeStamp gives -1 for TIME_STAMP, so callers check the index before reading.
         */
        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        /**
         * Ignores this constant's own column name and searches for aliasColumnName instead, for
         * columns renamed with AS in a query; it also gives -1 when that name is absent.
         */
        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: POI description
     */
    public enum TablePoiDescription {
        /**
         * Same layout as TableVersionInfo: TITLE names the table, the rest are columns, and
         * PRIMARY_KEY uses the same constant-0 alias.
         */
        TITLE("POIDescription"),

        PRIMARY_KEY("0 _id"),

        POI_ID("POIID"),

        POI_TYPE("POIType"),

        DESCRIPTION_HEADER("DescHeader"),

        DESCRIPTION_TEXT("DescText"),

        SORT("sort"),

        MEDIA_PICTURE_ID("MediaPictureID");

        // -------------------------

        private String columnName;

        TablePoiDescription(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: POI addresses
     */
    public enum TablePoiAddresses {
        /**
         * Each row pairs a POIID with an AddressID; the table has no other data columns.
         */
        TITLE("POIAddresses"),

        PRIMARY_KEY("0 _id"),

        POI_ID("POIID"),

        ADDRESS_ID("AddressID");

        // -------------------------

        private String columnName;

        TablePoiAddresses(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: POI
     */
    public enum TablePoi {
        TITLE("POI"),

        /**
         * Unlike the other tables, the key here is SQLite's built-in rowid, so it holds each row's
         * real row number and the cursor finds it under the name "rowid" unless the query renames
         * it.
         */
        PRIMARY_KEY("rowid"),

        ID("POIId"),

        TYPE("POIType"),

        CATEGORY("POICategory"),

        NAME("POIName"),

        CATEGORIES_ID("CategoriesID"),

        ALIAS("Alias"),

        ADDRESS_NAME("AdrName"),

        STREET("Street"),

        LKZ("LKZ"),

        PLZ("PLZ"),

        CITY("City"),

        COUNTRY_NAME("Countryname"),

        TELEPHONE("Telefon"),

        EMAIL("eMail"),

        INTERNET("Internet"),

        FROM_DATE("fromDate"),

        TIL_DATE("tilDate"),

        LONGITUDE("longitude"),

        LATITUDE("latitude"),

        GEO_NUMBER("GeoNr"),

        IS_FAVORITE("isFavorite"),

        /**
         * The constant name and the column text differ here, so searches for this column must use
         * "IDPrefix".
         */
        POI_ID_PREFIX("IDPrefix");

        // -------------------------

        private String columnName;

        TablePoi(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: POI media
     */
    public enum TableMediaPoi {
        /**
         * Each row links a PictureID to a POIID and records a MediaType.
         */
        TITLE("MediaPoi"),

        PRIMARY_KEY("0 _id"),

        PICTURE_ID("PictureID"),

        POI_ID("POIID"),

        MEDIA_TYPE("MediaType");

        // -------------------------

        private String columnName;

        TableMediaPoi(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: Media
     */
    public enum TableMedia {
        TITLE("Media"),

        PRIMARY_KEY("0 _id"),

        /**
         * In this table the ID constant maps to "PictureID", not to "ID" as in
         * TableCountryInformation, TableCategories and TableAdresses.
         */
        ID("PictureID"),

        TYPE("Typ"),

        MOTIVE_NAME("MotiveName"),

        URL_LOW_RESOLUTION("UrlLowRes"),

        URL_MID_RESOLUTION("UrlMidRes"),

        URL_HIGH_RESOLUTION("UrlHighRes"),

        VIDEO_LINK("VideoLink"),

        IS_DOWNLOADED("isDownloaded"),

        PRIORITY("Prio");

        // -------------------------

        private String columnName;

        TableMedia(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: Country information addresses
     */
    public enum TableCountryInformationAddresses {
        TITLE("CountryInfoAddresses"),

        PRIMARY_KEY("0 _id"),

        /**
         * The linking column is LInfoID, while TableCountryInformation names its own id column
         * plain "ID".
         */
        LINFO_ID("LInfoID"),

        ADDRESS_ID("AddressID");

        // -------------------------

        private String columnName;

        TableCountryInformationAddresses(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: Country information
     */
    public enum TableCountryInformation {
        TITLE("CountryInfo"),

        PRIMARY_KEY("0 _id"),

        /**
         * This table has both an ID column and the constant-0 PRIMARY_KEY alias, so ID is the one
         * of the two that is read from stored data.
         */
        ID("ID"),

        CATEGORIES_ID("CategoriesID"),

        HEADER("Header"),

        HEADER_LEVEL("HeaderLevel"),

        LINFO_TEXT("LInfoText"),

        SORT("Sort"),

        MEDIA_PICTURE_ID("MediaPictureID"),

        HEADER_PICTURE_ID("HeaderPictureID");

        // -------------------------

        private String columnName;

        TableCountryInformation(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: Categories
     */
    public enum TableCategories {
        TITLE("Categories"),

        PRIMARY_KEY("0 _id"),

        ID("ID"),

        NAME("Name"),

        INTERNAL_NAME("internalName"),

        SORT("sort"),

        PARENT_ID("ParentID"),

        DESCRIPTION("Description"),

        MEDIA_PICTURE_ID("MediaPictureID"),

        LIST_ICON_ID("ListIconID"),

        IS_FAVORITE("isFavorite"),

        OS("OS"),

        HEADER_PICTURE_ID("HeaderPictureID");

        // -------------------------

        private String columnName;

        TableCategories(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            return cursor.getColumnIndex(aliasColumnName);
        }
    }

    /**
     * Table: Addresses
     */
    public enum TableAdresses {
        /**
         * ADDRESS_NAME_1 to ADDRESS_NAME_5 are five separate columns, where TablePoi keeps a
         * single AdrName.
         */
        TITLE("Addresses"),

        PRIMARY_KEY("0 _id"),

        ID("ID"),

        ADDRESS_NAME_1("AdrName1"),

        ADDRESS_NAME_2("AdrName2"),

        ADDRESS_NAME_3("AdrName3"),

        ADDRESS_NAME_4("AdrName4"),

        ADDRESS_NAME_5("AdrName5"),

        STREET("Street"),

        LKZ("LKZ"),

        PLZ("PLZ"),

        CITY("City"),

        COUNTRY_NAME("CountryName"),

        TELEPHONE("Telefon"),

        EMAIL("eMail"),

        INTERNET("Internet"),

        INTERNET_TEXT("InternetText"),

        HINT("Hint"),

        IS_POST_ADDRESS("isPostAddress"),

        SORT("Sort"),

        LONGITUDE("longitude"),

        LATITUDE("latitude"),

        GEO_NUMBER("GeoNr");

        // -------------------------

        private String columnName;

        TableAdresses(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnIndex(Cursor cursor) {
            return cursor.getColumnIndex(getColumnName());
        }

        public int getAliasColumnIndex(String aliasColumnName, Cursor cursor) {
            // This lookup has the same body in every table enum in this class, so any change to it
            // has to be repeated in each of them.
            return cursor.getColumnIndex(aliasColumnName);
        }
    }
}
