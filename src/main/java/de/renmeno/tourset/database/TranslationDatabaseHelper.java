package de.renmeno.tourset.database;

import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.utils.ADACToursetsApplication;

/**
 * Database for the Tourset translation database {@code Translator.sqlite}.
 */
public class TranslationDatabaseHelper extends SQLiteAssetHelper {
    // region private attributes of databaseHelper

    /**
     * The database connection.
     */
    private static SQLiteDatabase database;

    /**
     * The database filename of the translation database.
     */
    private static final String DATABASE_NAME = "Translator.sqlite";

    /**
     * The database version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The database helper instance.
     */
    private static TranslationDatabaseHelper databaseHelperInstance;

    // endregion

    // region constructor

    /**
     * Constructor.
     */
    private TranslationDatabaseHelper() {
        // No storage folder is given, so the library's default database location is used. The file
        // is copied from the app's assets on first open.
        super(ADACToursetsApplication.getAppContext(),
                DATABASE_NAME,
                null,
                DATABASE_VERSION);
    }

    // endregion

    // region public methods

    /**
     * Singleton instance getter.
     * @return the Database Helper instance.
     */
    public static TranslationDatabaseHelper getDatabaseInstance() {
        // Created on the first call. Later calls return the same helper.
        if ( databaseHelperInstance == null ) {
            databaseHelperInstance = new TranslationDatabaseHelper();
        }

        return databaseHelperInstance;
    }

    /**
     * Database connection instance getter. If there is no connection yet, this method
     * opens the first connection.
     *
     * @return the database instance.
     * @throws SQLiteAssetException is thrown if the database asset cannot be opened.
     */
    public SQLiteDatabase getDatabase() throws SQLiteAssetException {
        // The connection is static, so one connection is shared by every caller and reused until
        // closeDatabase.
        if (database == null) {
            database = this.getWritableDatabase();
        }

        return database;
    }

    /**
     * Closes a database connection. This should be used in sync with getDatabase.
     */
    public void closeDatabase() {
        // Because the connection is shared, closing it affects all callers. The next getDatabase
        // opens a new one.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    // endregion

    /**
     * Table: Translator
     */
    public enum TableTranslator {
        /**
         * TITLE is the table name. The other constants are its columns.
         */
        TITLE("Translator"),

        PHRASE_ID("ID"),

        KONTEXT_NAME("Kontext"),

        KONTEXT_SORT("KontextSort"),

        PHRASE("Phrase"),

        PHRASE_SORT("PhraseSort"),

        EQUIVALENT("Equivalent"),

        LKZ("LKZ"),

        VERSION("Version"),

        VERSION_SORT("VersionSort"),

        SPRACHBEZ("Sprachbez"),

        GEO_NR("geo_nr"),

        AKTIV("aktiv");

        // -------------------------

        private String columnName;

        TableTranslator(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
