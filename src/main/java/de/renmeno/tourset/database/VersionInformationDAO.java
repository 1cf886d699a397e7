/*
 * Reads the version number and time stamp of one tourset's database, which is obtained through a
 * per-tourset helper from DatabaseHelperManager.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.VersionInformation;
import de.renmeno.tourset.utils.DatabaseHelperManager;

public class VersionInformationDAO {

    private static final String TAG = "VersionInformationDAO";

    private SQLiteDatabase database;

    /**
     * Standard Konstruktor. Holt sich alle notwendigen nötigen Informationen
     * vom DatabaseHelper
     */
    public VersionInformationDAO(Tourset tourset) {
        // The helper and the database both depend on the given tourset, so each instance reads
        // only from that tourset's database.
        ToursetDatabaseHelper helper = DatabaseHelperManager.getToursetDatabaseHelper(tourset);
        database = helper.getDatabase(tourset);
    }

    /**
     * Liest die Versionsinformationen des Toursets
     * @return Die Versionsinformationen oder null, wenn keine vorhanden sind
     */
    public VersionInformation getVersionInfoForTourset() {
        VersionInformation versionInformation = null;
        // All columns of all rows are queried with no filter or order; there is no try block, so
        // query errors reach the caller.
        Cursor cursor = database.query(ToursetDatabaseHelper.TableVersionInfo.TITLE.getColumnName(),
                null, null, null, null, null, null);

        // Only the first row is read; any later rows in the table are ignored.
        if (cursor.moveToFirst()) {

            versionInformation = new VersionInformation();

            // Indizes für die Spalten holen
            int versionNumber = cursor.getColumnIndex(ToursetDatabaseHelper.TableVersionInfo.VERSION_INFO.getColumnName());

            int timeStamp = cursor.getColumnIndex(ToursetDatabaseHelper.TableVersionInfo.TIME_STAMP.getColumnName());

            // Spalten abfragen

            versionInformation.setTimeStamp(cursor.getString(timeStamp));
            versionInformation.setVersionNumber(cursor.getInt(versionNumber));

        }
        // The cursor is closed before returning, on both the empty and the non-empty path.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return versionInformation;
    }
}
