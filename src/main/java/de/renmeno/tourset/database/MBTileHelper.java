/*
 * Opens and checks a tourset's vector map database, the file map.mbtiles in the folder FileHelper
 * gives for that tourset. getDataBase opens that file directly and keeps the handle in a static
 * field, which closeDatabase closes. isDatabaseValid uses its own short-lived handle and reports
 * whether the file contains a metadata table.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.FileHelper;

/**
 * Deals with MBTiles operations.
 */

public class MBTileHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String TAG = MBTileHelper.class.getSimpleName();

    /**
     * Shared by all instances; it holds only the handle from the latest getDataBase call.
     */
    private static SQLiteDatabase database;

    public MBTileHelper(Tourset tourset) {
        super(ADACToursetsApplication.getAppContext(),
                "map.mbtiles",
                FileHelper.getToursetMapVectorFolderName(tourset),
                null,
                DATABASE_VERSION);
    }

    // Opens the tourset's map file on every call; close it with closeDatabase()
    public synchronized SQLiteDatabase getDataBase(Tourset tourset) {

        // The path is plain concatenation, so the folder name must end with a separator. Without
        // CREATE_IF_NECESSARY the file opens read-write, and a missing file throws SQLiteException
        // instead of being created.
        database = SQLiteDatabase.openDatabase(
                FileHelper.getToursetMapVectorFolderName(tourset) + "map.mbtiles",
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        return database;
    }

    /**
     * The field is not cleared, so afterwards it still refers to the closed handle.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public boolean isDatabaseValid(Tourset tourset) {
        String tilesPath = FileHelper.getToursetMapVectorFolderName(tourset);
        SQLiteDatabase testDb = null;
        try {
            // The empty handler replaces Android's default one, which deletes a corrupt database
            // file, so a failed check leaves the file in place.
            DatabaseErrorHandler corruptCheck = new DatabaseErrorHandler() {

                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                }
            };
            testDb = SQLiteDatabase.openDatabase(tilesPath + "map.mbtiles",
                    null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS, corruptCheck);
            // A file that opens but lacks a metadata table, such as an empty SQLite file, counts
            // as invalid.
            String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + MBTileHelper.TableMetadata.TITLE.getColumnName() + "'";
            Cursor mcur = testDb.rawQuery(sql, null);
            int resultCount;
            try {
                resultCount = mcur.getCount();
            } finally {
                mcur.close();
            }
            testDb.close();
            if (resultCount > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            // Open or query failures, such as a missing file or one that is not a database, land
            // here and yield false.
            if (testDb != null) {
                testDb.close();
            }
            return false;
        }
    }

    /**
     * Enum for Tiles table columns
     */
    public enum TableTiles {
        TITLE("tiles"),
        /**
         * As a select-list item this reads the constant 0 under the alias _id.
         */
        PRIMARY_KEY("0 _id"),
        ID("RecNo"),
        ZOOM_LEVEL("zoom_level"),
        TILE_COLUMN("tile_column"),
        TILE_ROW("tile_row"),
        TILE_DATA("tile_data");

        private String columnName;

        TableTiles(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * Enum for metadata table columns
     */
    public enum TableMetadata {
        TITLE("metadata"),
        PRIMARY_KEY("0 _id"),
        ID("RecNo"),
        NAME("name"),
        VALUE("value");

        private String columnName;

        TableMetadata(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    public enum TableToursetAreas {
        TITLE("TOURSET_AREAS_VECTOR_MAPS"),
        PRIMARY_KEY("0 _id"),
        ID("ID"),
        TOURSET_ID("TOURSET_ID"),
        TOP_LATITUDE("TOP_LATITUDE"),
        LEFT_LONGITUDE("LEFT_LONGITUDE"),
        BOTTOM_LATITUDE("BOTTOM_LATITUDE"),
        RIGHT_LONGITUDE("RIGHT_LONGITUDE"),
        MAXIMAL_ZOOM("MAXIMAL_ZOOM_LEVEL"),
        MINIMAL_ZOOM("MINIMAL_ZOOM_LEVEL");

        private String columnName;

        TableToursetAreas(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
