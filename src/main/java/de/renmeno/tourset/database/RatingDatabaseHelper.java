/*
 * Supplies one shared SQLiteAssetHelper for the rating database of the current tourset, plus enums
 * that name the tables and columns used by the DAOs. The file name is built from the tourset id.
 * The helper and its open connection live in static fields, so every caller shares them until a
 * different tourset, or tourset 108, is requested. In that case the cached connection is closed
 * and a new helper is built, and getDatabase opens the new file on its next call.
 */
package de.renmeno.tourset.database;

import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.FileHelper;

public class RatingDatabaseHelper extends SQLiteAssetHelper {

    public static final String DATABASE_NAME = "tsa_ID_Rating.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static RatingDatabaseHelper ratingDatabaseHelperInstance;
    /**
     * Cached connection shared by every caller of getDatabase; closeDatabase resets it to null so
     * the next call reopens it.
     */
    private static SQLiteDatabase database;

    private static String databaseName = "";

    /**
     * Reads the static databaseName, so that field must be assigned before this constructor runs.
     */
    private RatingDatabaseHelper(Tourset theCurrentTourset){
        super(ADACToursetsApplication.getAppContext(), databaseName,
                FileHelper.getToursetCommentDatabaseFolderPath(theCurrentTourset),
                null, DATABASE_VERSION);
    }

    /**
     * TITLE holds the table name and the other constants hold its columns; all of them are read
     * through getColumnName.
     */
    public enum TableRatingSummary {
        TITLE("RatingSummary"),
        PRIMARY_KEY_POI_ID("POIID"),
        POI_TYPE("POIType"),
        STARS("Stars"),
        RATING_COUNT("RatingCount"),
        TIMESTAMP("timestamp");

        private String columnName;

        private TableRatingSummary(final String columnName){
            this.columnName = columnName;
        }

        public String getColumnName(){
            return columnName;
        }
    }


    public enum TableRatings {
        TITLE("Ratings"),
        POI_ID("POIID"),
        POI_TYPE("POIType"),
        STARS("Stars"),
        RATING_TEXT("RatingText"),
        USER_ID("UserID"),
        TIMESTAMP("TimeStamp");

        private String columnName;

        private TableRatings(final String columnName){
            this.columnName = columnName;
        }

        public String getColumnName(){
            return columnName;
        }
    }

    public static RatingDatabaseHelper getRatingDatabaseHelper(final Tourset theCurrentTourset){
        if(ratingDatabaseHelperInstance == null){
            // For tourset id 42 the name becomes tsa_42_Rating.sqlite; it is set before
            // construction because the constructor passes it on.
            databaseName = DATABASE_NAME.replaceFirst("ID", "" +  theCurrentTourset.getId());
            ratingDatabaseHelperInstance = new RatingDatabaseHelper(theCurrentTourset);
        }else{
            if(databaseName.equals(DATABASE_NAME.replaceFirst("ID", "" +  theCurrentTourset.getId())) && theCurrentTourset.getId() != 108){
                //Same DB-Name, keep the current helper
            }else{
                //Different DB-Name or tourset 108, so we create a new helper
                closeDatabase();
                databaseName = DATABASE_NAME.replaceFirst("ID", "" +  theCurrentTourset.getId());
                ratingDatabaseHelperInstance = new RatingDatabaseHelper(theCurrentTourset);
            }
        }
        return ratingDatabaseHelperInstance;
    }

    public SQLiteDatabase getDatabase(){
        if(database == null){
            database = getWritableDatabase();
        }
        return database;
    }

    public static void closeDatabase(){
        if(database != null){
            database.close();
            database = null;
        }
    }
}
