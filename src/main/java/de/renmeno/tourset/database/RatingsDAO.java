/*
 * Reads and writes individual ratings in the Ratings table of the tourset's rating database and
 * keeps the RatingSummary table in step with them. Queries select a POI's rows by id, optionally
 * only those with non-empty text. Each cursor row is mapped to a Rating, and its text timestamp is
 * converted back to milliseconds. saveRating updates the row for the POI and user, or inserts one
 * when none matched. It then hands the rating to RatingSummaryDAO so the POI's average and count
 * follow the change.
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
import de.renmeno.tourset.models.Tourset;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RatingsDAO {
    /**
     * Log lines from this class appear under the tag RatingSummaryDAO.
     */
    private static final String TAG = RatingSummaryDAO.class.getSimpleName();

    private SQLiteDatabase database;
    /**
     * Kept so saveRating can build a RatingSummaryDAO for the same tourset; that call to
     * getRatingDatabaseHelper keeps the current helper unless the id is 108.
     */
    private Tourset currentTourset;
    public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy HH:mm";

    /**
     * Getting the connection here may close the one held by DAOs built for a different tourset.
     */
    public RatingsDAO(final Tourset currentTourset){
        database = RatingDatabaseHelper.getRatingDatabaseHelper(currentTourset).getDatabase();
        this.currentTourset = currentTourset;
    }

    /**
     * Returns every rating of the POI, an empty list when none exist, and null when the query
     * throws SQLException.
     */
    public List<Rating> getRatings(final Poi thePoi) {
        Cursor aCursor = null;
        List<Rating> someRatings = null;

        try{
            String aSelectAllRatingsQuery = "SELECT * FROM " + RatingDatabaseHelper.TableRatings.TITLE.getColumnName() +
                    " where " + RatingDatabaseHelper.TableRatings.POI_ID.getColumnName() +
                    " = " + thePoi.getId();

            aCursor = database.rawQuery(aSelectAllRatingsQuery, null);

            someRatings = parseRatingsFromCursor(aCursor);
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
        return someRatings;
    }

    /**
     * Same as getRatings but keeps only rows whose RatingText is neither NULL nor the empty
     * string.
     */
    public List<Rating> getRatingsWithComments(final Poi thePoi) {
        Cursor aCursor = null;
        List<Rating> someRatings = null;

        try{
            String aSelectAllRatingsQuery = "SELECT * FROM " + RatingDatabaseHelper.TableRatings.TITLE.getColumnName() +
                    " where " + RatingDatabaseHelper.TableRatings.POI_ID.getColumnName() +
                    " = " + thePoi.getId() + " AND " +
                    RatingDatabaseHelper.TableRatings.RATING_TEXT.getColumnName() + " is not null and " +
                     RatingDatabaseHelper.TableRatings.RATING_TEXT.getColumnName() + " != ''";

            aCursor = database.rawQuery(aSelectAllRatingsQuery, null);

            someRatings = parseRatingsFromCursor(aCursor);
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
        return someRatings;
    }

    /**
     * Writes one rating and then adjusts the summary. The two writes are separate statements, so a
     * failed summary update returns false while the Ratings row stays written. A nonzero
     * theOldStars is passed to the summary as the star value being replaced.
     */
    public boolean saveRating(final Rating theRatingToBeSaved, final float theOldStars) {
        try{
            //First try to update the Ratings - this DOES NOT work when the rating does not exist yet
            ContentValues contentValues = createValueForRating(theRatingToBeSaved);

            // The row is identified by POI id and user id, with the user id bound as a parameter;
            // a result of 0 means no such row exists yet.
            long result = database.update(RatingDatabaseHelper.TableRatings.TITLE.getColumnName(), contentValues,
                    RatingDatabaseHelper.TableRatings.POI_ID.getColumnName() + " = " +
                    theRatingToBeSaved.getPoiId() + " AND " +
                            RatingDatabaseHelper.TableRatings.USER_ID.getColumnName() + " = ?",
                    new String[]{String.valueOf(theRatingToBeSaved.getUserId())});

            if(result > 0){
                //Update of Rating worked, so now Update the RatingSummary
                RatingSummaryDAO aRatingSummaryDAO = new RatingSummaryDAO(currentTourset);

                // With a nonzero old value the summary swaps it out of the average; with 0 the
                // updated rating is counted as an extra one, raising the count by one.
                if(theOldStars != 0){
                    //Update Existing Rating with old Stars
                    return aRatingSummaryDAO.updateSummaryForPOI(theRatingToBeSaved, theOldStars);
                }else{
                    //No old Stars, add the Rating to the summary
                    return aRatingSummaryDAO.updateSummaryForPOI(theRatingToBeSaved);
                }
            }else{
                //Rating was not updated, let's try to insert it

                result = database.insertOrThrow(RatingDatabaseHelper.TableRatings.TITLE.getColumnName(),null,contentValues);

                // A new Ratings row always adds one to the summary count, whatever theOldStars
                // holds.
                if(result != -1){
                    //Insert of Ratings worked, so now update the RatingSummary
                    RatingSummaryDAO aRatingSummaryDAO = new RatingSummaryDAO(currentTourset);
                    return aRatingSummaryDAO.updateSummaryForPOI(theRatingToBeSaved);
                }
            }
        } catch (SQLiteException e) {
            if (e.getMessage() != null) {
                Log.d(TAG, "Error inserting a Rating: " + e.getMessage());
            }

            if (e.getCause() != null) {
                Log.d(TAG, "Error inserting a Rating", e.getCause());
            }

            Log.d(TAG, "Error inserting a Rating", e);
        }
        // Reached when the insert returns -1 or an SQLiteException escapes the try block.
        return false;
    }

    /**
     * Each row's TimeStamp must be text in DEFAULT_DATE_FORMAT, since the parsed date is used
     * directly to get milliseconds.
     */
    private List<Rating> parseRatingsFromCursor(final Cursor theCursor){
        List<Rating> someResults = new ArrayList<>();
        int poiIdIndex;
        int poiTypeIndex;
        int timeStampIndex;
        int starsIndex;
        int commentTextIndex;
        int userIdIndex;

        if(theCursor.moveToFirst()){
            poiIdIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.POI_ID.getColumnName());
            poiTypeIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.POI_TYPE.getColumnName());
            starsIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.STARS.getColumnName());
            commentTextIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.RATING_TEXT.getColumnName());
            userIdIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.USER_ID.getColumnName());
            timeStampIndex = theCursor.getColumnIndex(RatingDatabaseHelper.TableRatings.TIMESTAMP.getColumnName());

            do {
                SimpleDateFormat aFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);

                Date aDate = null;
                try {
                    aDate = aFormat.parse(theCursor.getString(timeStampIndex));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long aTimeInMilliseconds = aDate.getTime();

                // Stars are read as a double and truncated toward zero, so a stored 4.9 becomes 4.
                Rating aRating = new Rating(
                        theCursor.getInt(poiIdIndex),
                        theCursor.getString(poiTypeIndex),
                        (int) theCursor.getDouble(starsIndex),
                        theCursor.getString(commentTextIndex),
                        theCursor.getString(userIdIndex),
                        aTimeInMilliseconds
                );

                someResults.add(aRating);

            } while(theCursor.moveToNext());
        }

        return someResults;
    }

    /**
     * Builds the values for both the update and the insert in saveRating; the timestamp is written
     * as minute-precision text in the default time zone, matching what parseRatingsFromCursor
     * reads back.
     */
    private ContentValues createValueForRating(final Rating theRatingToBeSaved) {
        ContentValues aContentValue = new ContentValues();
        aContentValue.put(RatingDatabaseHelper.TableRatings.POI_ID.getColumnName(),theRatingToBeSaved.getPoiId());
        aContentValue.put(RatingDatabaseHelper.TableRatings.USER_ID.getColumnName(),theRatingToBeSaved.getUserId());
        aContentValue.put(RatingDatabaseHelper.TableRatings.POI_TYPE.getColumnName(), theRatingToBeSaved.getPoiType());

        DateFormat aFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        Calendar someCalendar = Calendar.getInstance();
        someCalendar.setTimeInMillis(theRatingToBeSaved.getTimeStamp());

        String aDateText = aFormat.format(someCalendar.getTime());

        aContentValue.put(RatingDatabaseHelper.TableRatings.TIMESTAMP.getColumnName(), aDateText);
        aContentValue.put(RatingDatabaseHelper.TableRatings.STARS.getColumnName(), theRatingToBeSaved.getStars());
        aContentValue.put(RatingDatabaseHelper.TableRatings.RATING_TEXT.getColumnName(), theRatingToBeSaved.getRatingText());

        return aContentValue;
    }
}
