/*
 * Reads and maintains per-POI rating summaries in the RatingSummary table of the tourset's rating
 * database; each summary holds an average star value, a rating count and a timestamp. The
 * connection comes from the shared RatingDatabaseHelper at construction. Reads build a raw SQL
 * query, turn each cursor row into a RatingSummary and close the cursor in every case.
 * updateSummaryForPOI first loads the current summary through getRatingSummary. It then replaces
 * one rating in the average, adds one to it, or inserts a first summary row, storing the timestamp
 * as text in DEFAULT_DATE_FORMAT.
 */
package de.renmeno.tourset.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Rating;
import de.renmeno.tourset.models.RatingSummary;
import de.renmeno.tourset.models.Tourset;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RatingSummaryDAO {

    private static final String TAG = RatingSummaryDAO.class.getSimpleName();

    /**
     * Shared connection from the helper; building a DAO for another tourset closes the connection
     * held by DAOs built earlier.
     */
    private SQLiteDatabase database;
    /**
     * Timestamps are stored as text with minute precision, so seconds and milliseconds are dropped
     * on save.
     */
    public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy HH:mm";

    public RatingSummaryDAO(final Tourset theCurrentTourset){
        database = RatingDatabaseHelper.getRatingDatabaseHelper(theCurrentTourset).getDatabase();
    }

    /**
     *
     * @param thePois
     * @return The RatingSummaries for all the given POIs, an empty list if none were found
     * and null if the query failed
     */
    public List<RatingSummary> getRatingSummaries(final List<Poi> thePois) {
        Cursor aCursor = null;
        // Stays null when the query throws, which lets callers tell a failed query from an empty
        // result.
        List<RatingSummary> someRatingSummaries = null;

        try{
            // The POI ids are quoted and joined by getIdsFromPOIs, so two POIs with ids 3 and 7
            // give a clause ending in where POIID IN('3','7').
            String aSelectAllRatingsQuery = "SELECT * FROM " + RatingDatabaseHelper.TableRatingSummary.TITLE.getColumnName() +
                    " where " + RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName() +
                    " IN(" + getIdsFromPOIs(thePois) + ")";

            aCursor = database.rawQuery(aSelectAllRatingsQuery, null);

            someRatingSummaries = parseRatingSummariesFromCursor(aCursor);
        } catch (SQLException e){
            if(e.getMessage() != null){
                Log.e(TAG, "Error getting RatingSummary for POI: " + e.getMessage());
            }

            if(e.getCause() != null){
                Log.e(TAG, "Error getting RatingSummary for POI", e.getCause());
            }

            // All three log calls run for one exception; the method then falls through and returns
            // null.
            Log.e(TAG, "Error getting RatingSummary for POI", e);
        } finally {
            if(aCursor != null && !aCursor.isClosed()) {
                aCursor.close();
            }
        }
        return someRatingSummaries;
    }

    /**
     * Returns the first matching row, or null both when no row matches and when the query fails;
     * updateSummaryForPOI treats either null as no summary yet. The id is appended unquoted into
     * the SQL text.
     */
    public RatingSummary getRatingSummary(final String thePoiID){
        Cursor aCursor = null;
        RatingSummary aRatingSummary = null;

        try{
            String aSelectAllRatingsQuery = "SELECT * FROM " + RatingDatabaseHelper.TableRatingSummary.TITLE.getColumnName() +
                    " where " + RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName() +
                    " = " + thePoiID;

            aCursor = database.rawQuery(aSelectAllRatingsQuery, null);

            List<RatingSummary> someRatingSummaries = parseRatingSummariesFromCursor(aCursor);

            if(someRatingSummaries.size() > 0) {
                aRatingSummary = someRatingSummaries.get(0);
            }
        } catch (SQLException e){
            if(e.getMessage() != null){
                Log.e(TAG, "Error getting RatingSummary for POI: " + e.getMessage());
            }

            if(e.getCause() != null){
                Log.e(TAG, "Error getting RatingSummary for POI", e.getCause());
            }

            Log.e(TAG, "Error getting RatingSummary for POI", e);
        } finally {
            if(aCursor != null && !aCursor.isClosed()) {
                aCursor.close();
            }
        }
        return aRatingSummary;
    }

    /**
     * Builds the comma-separated, single-quoted id list for an IN clause: ids 3, 7, 9 give
     * '3','7','9', one POI gives '3', and an empty list gives an empty string.
     */
    private String getIdsFromPOIs(final List<Poi> thePois) {
        String aResult = "";
        if(thePois.size() > 0){
            aResult = "\'"+thePois.get(0).getId()+"\'";
        }
        if(thePois.size() > 1){
            for(int i = 1; i < thePois.size(); i++){
                aResult += ",";
                aResult +="\'"+ thePois.get(i).getId() + "\'";
            }
        }
        return aResult;
    }

    /**
     * Column indexes are looked up once, after moveToFirst confirms a row exists; an empty cursor
     * yields an empty list, never null.
     */
    private List<RatingSummary> parseRatingSummariesFromCursor(final Cursor theCursor){
        List<RatingSummary> someResults = new ArrayList<>();
        int poiIdIndex;
        int poiTypeIndex;
        int timeStampIndex;
        int starsIndex;
        int ratingCountIndex;
        if(theCursor.moveToFirst()){
            poiIdIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName());
            poiTypeIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatingSummary.POI_TYPE.getColumnName());
            starsIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatingSummary.STARS.getColumnName());
            ratingCountIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatingSummary.RATING_COUNT.getColumnName());
            timeStampIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatingSummary.TIMESTAMP.getColumnName());

            do {
                RatingSummary aRatingSummary = new RatingSummary(
                        theCursor.getInt(poiIdIndex),
                        theCursor.getString(poiTypeIndex),
                        theCursor.getDouble(starsIndex),
                        theCursor.getInt(ratingCountIndex),
                        parseTimestamp(theCursor, timeStampIndex)
                );

                someResults.add(aRatingSummary);

            } while(theCursor.moveToNext());
        }

        return someResults;
    }

    /**
     * Reads the column as text in DEFAULT_DATE_FORMAT and returns its epoch milliseconds in the
     * default time zone; when the text is null or does not match, the same column is read as a
     * number instead.
     */
    private long parseTimestamp(final Cursor theCursor, final int theIndex) {
        String aDateText = theCursor.getString(theIndex);
        if(aDateText != null){
            try {
                return new SimpleDateFormat(DEFAULT_DATE_FORMAT).parse(aDateText).getTime();
            } catch (ParseException e) {
                // Not in the date pattern; read the value as a number below.
            }
        }
        return theCursor.getLong(theIndex);
    }

    public boolean updateSummaryForPOI(final Rating theRatingToBeUpdated) {
        // An old star value of 0 selects the branch that adds the rating as a new one.
        return updateSummaryForPOI(theRatingToBeUpdated, 0);
    }

    /**
     * Returns false only when update or insertOrThrow returns -1 or the insert throws
     * SQLiteException; otherwise it returns true.
     */
    public boolean updateSummaryForPOI(final Rating theRatingToBeUpdated, final float theOldStars) {
        RatingSummary aRatingSummary = getRatingSummary(""+theRatingToBeUpdated.getPoiId());

        // A nonzero old star value means an existing rating changed, so the count stays the same
        // and only the average shifts.
        if(aRatingSummary != null && theOldStars != 0){
            //RatingSummary for POI exists

            //Update timestamp
            aRatingSummary.setTimestamp(theRatingToBeUpdated.getTimeStamp());

            //Replace old stars with new stars in the average rating
            //(average * count - old stars + new stars) / count
            double aNewStarCount = (aRatingSummary.getStars() * aRatingSummary.getRatingCount() - theOldStars + theRatingToBeUpdated.getStars())
                 / aRatingSummary.getRatingCount() ;

            // Example: average 4.0 over 5 ratings, old 2 stars, new 5 stars gives (4.0 * 5 - 2 +
            // 5) / 5 = 4.6.
            aRatingSummary.setStars(aNewStarCount);
            aRatingSummary.setRatingCount(aRatingSummary.getRatingCount());

            ContentValues contentValues = createValueForRatingSummary(aRatingSummary);

            // Only the row whose POIID equals the summary's id is rewritten; every column,
            // including the reformatted timestamp, is replaced from contentValues.
            long aUpdateResult = database.update(RatingDatabaseHelper.TableRatingSummary.TITLE.getColumnName(), contentValues,
                    RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName() + " = " +
                    aRatingSummary.getPoiId(), null);

            if(aUpdateResult == -1){
                return false;
            }
        }else if(aRatingSummary != null) {
            //RatingSummary for POI exists
            //Just add a new Rating

            //Update timestamp
            aRatingSummary.setTimestamp(theRatingToBeUpdated.getTimeStamp());

            //Average rating
            // add the new Rating to the average ((stars * actualCount) + new stars) / (actualCount +1)
            double aNewStarCount =
                    (aRatingSummary.getStars() * aRatingSummary.getRatingCount() + theRatingToBeUpdated.getStars())
                            / (aRatingSummary.getRatingCount() + 1);

            // Example: average 4.0 over 5 ratings plus a new 3 gives (20 + 3) / 6 = 3.83, and the
            // count becomes 6.
            aRatingSummary.setStars(aNewStarCount);
            aRatingSummary.setRatingCount(aRatingSummary.getRatingCount() + 1);

            ContentValues contentValues = createValueForRatingSummary(aRatingSummary);

            long aUpdateResult = database.update(RatingDatabaseHelper.TableRatingSummary.TITLE.getColumnName(), contentValues,
                    RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName() + " = " +
                            aRatingSummary.getPoiId(), null);

            if(aUpdateResult == -1){
                return false;
            }
        }else{
            //This is the first rating for this POI
            aRatingSummary = new RatingSummary(theRatingToBeUpdated.getPoiId(),
                    theRatingToBeUpdated.getPoiType(),
                    theRatingToBeUpdated.getStars(),
                    1,
                    theRatingToBeUpdated.getTimeStamp());

            // First summary for the POI: the rating's stars become the average and the count
            // starts at 1.
            ContentValues contentValues = createValueForRatingSummary(aRatingSummary);

            //Insert the new Rating
            long aUpdateResult;

            // An SQLiteException from the insert is logged at debug level and turned into false.
            try {
                aUpdateResult = database.insertOrThrow(RatingDatabaseHelper.TableRatingSummary.TITLE.getColumnName(),
                        null, contentValues);
                if(aUpdateResult == -1){
                    return false;
                }
            } catch (SQLiteException e) {
                if (e.getMessage() != null) {
                    Log.d(TAG, "Error inserting a RatingSummary: " + e.getMessage());
                }

                if (e.getCause() != null) {
                    Log.d(TAG, "Error inserting a RatingSummary", e.getCause());
                }

                Log.d(TAG, "Error inserting a RatingSummary", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a summary to column values; the timestamp goes through Calendar and DEFAULT_DATE_FORMAT
     * in the default time zone, so a value read back by parseTimestamp comes back truncated to the
     * minute.
     */
    private ContentValues createValueForRatingSummary(final RatingSummary theRatingSummaryToBeSaved) {
        ContentValues aContentValue = new ContentValues();
        aContentValue.put(RatingDatabaseHelper.TableRatingSummary.PRIMARY_KEY_POI_ID.getColumnName(), theRatingSummaryToBeSaved.getPoiId());
        aContentValue.put(RatingDatabaseHelper.TableRatingSummary.POI_TYPE.getColumnName(), theRatingSummaryToBeSaved.getPoiType());

        DateFormat aFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        Calendar someCalendar = Calendar.getInstance();
        someCalendar.setTimeInMillis(theRatingSummaryToBeSaved.getTimestamp());

        String aDateText = aFormat.format(someCalendar.getTime());

        aContentValue.put(RatingDatabaseHelper.TableRatingSummary.TIMESTAMP.getColumnName(), aDateText);
        aContentValue.put(RatingDatabaseHelper.TableRatingSummary.STARS.getColumnName(), theRatingSummaryToBeSaved.getStars());
        aContentValue.put(RatingDatabaseHelper.TableRatingSummary.RATING_COUNT.getColumnName(), theRatingSummaryToBeSaved.getRatingCount());

        return aContentValue;
    }
}
