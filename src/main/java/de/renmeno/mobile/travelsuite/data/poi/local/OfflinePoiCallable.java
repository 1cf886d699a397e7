/*
 * Runs Room queries against the OfflinePoi table and turns cursor rows into OfflinePoi objects or
 * plain guid strings, for the reactive wrappers that OfflinePoiDao builds. The dao supplies the
 * database handle and the JSON converters, and the statement arrives already bound. queryType
 * decides how rows are read: 1 yields at most one POI, 0 reads a list by column name, 2 reads a
 * guid list, and 3 or any other value reads a list by column position. call() handles type 1
 * itself and hands every other type to queryOfflinePois(). finalize() releases the statement.
 */
package de.renmeno.mobile.travelsuite.data.poi.local;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.AddressBaseOpeningHoursInformation;
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory;
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo;
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi;
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact;
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo;
import de.renmeno.mobile.travelsuite.data.poi.model.PoiImportInfo;
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia;
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo;
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory;
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo;
import de.renmeno.mobile.travelsuite.db.MapStringConverter;
import de.renmeno.mobile.travelsuite.db.PoiContactListConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Each instance wraps one statement acquired by a single dao call. The same instance may be run
 * more than once, as when a Room Flowable re-queries after the table changes.
 */
public final class OfflinePoiCallable implements Callable {
    /**
     * Inspected separately in call(), queryOfflinePois() and finalize(), so a new type must be
     * handled in each switch it should reach.
     */
    public final int queryType;
    /**
     * Source of the database handle and of every converter used to decode the JSON-encoded
     * columns.
     */
    public final OfflinePoiDao dao;
    /**
     * Already bound by the dao; this class only executes it and finally releases it.
     */
    public final RoomSQLiteQuery statement;

    /**
     * The argument order differs from the field order: dao first, then statement, then the type
     * index.
     */
    public OfflinePoiCallable(OfflinePoiDao offlinePoiDao, RoomSQLiteQuery sqlStatement, int i) {
        this.queryType = i;
        this.dao = offlinePoiDao;
        this.statement = sqlStatement;
    }

    /**
     * Builds the list result for the list-returning types. Each branch opens a transaction, runs
     * the statement, copies every row while the cursor is open, marks the transaction successful
     * and returns. An exception from the query or a converter skips the success mark, so
     * endTransaction rolls back and the exception propagates to the caller.
     */
    public final ArrayList queryOfflinePois() throws IOException {
        // There is no case 1 here, so a type of 1 would take the default positional branch. call()
        // handles type 1 before this method is reached.
        switch (this.queryType) {
            case 0: {
                RoomDatabase roomDatabase = this.dao.database;
                PoiContactListConverter poiContactListConverter = this.dao.poiContactListConverter;
                MapStringConverter mapStringConverter = this.dao.mapStringConverter;
                roomDatabase.beginTransaction();
                try {
                    // With false, Room returns the cursor uncopied. The inner finally closes it
                    // before the outer finally ends the transaction.
                    Cursor cursor = DBUtil.query(roomDatabase, this.statement, false);
                    try {
                        // Columns are found by name because this type serves a SELECT * query, and
                        // this code does not fix its column order. A missing column makes
                        // getColumnIndexOrThrow throw before any row is read.
                        int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int contact1Index = CursorUtil.getColumnIndexOrThrow(cursor, "contact1");
                        int contact2Index = CursorUtil.getColumnIndexOrThrow(cursor, "contact2");
                        int geoInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoInfo");
                        int permaLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permaLink");
                        int longDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longDesc");
                        int bookingLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingLink");
                        int bookingTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingText");
                        int mediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media");
                        int providerClientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerClient");
                        int openingHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "openingHoursInformations");
                        int metaInfosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaInfos");
                        int importInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "importInfo");
                        int socialMediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "socialMedia");
                        int adacLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adacLogo");
                        int tourCategoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tourCategories");
                        int mainProductLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mainProductLine");
                        // The capacity is the row count, so three matching guids give a list sized
                        // for three with no regrowth.
                        ArrayList pois = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Each column is null-checked first, so a SQL NULL reaches the field
                            // or converter as Java null instead of passing through getString.
                            String guid = cursor.isNull(guidIndex) ? null : cursor.getString(guidIndex);
                            // Text columns hold JSON, and each is decoded by the dao's converter
                            // for its target type. Changing a column's stored format needs a
                            // matching converter change.
                            Map<String, String> name = mapStringConverter.fromJson(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                            PoiContact contact1 = poiContactListConverter.fromJson(cursor.isNull(contact1Index) ? null : cursor.getString(contact1Index));
                            PoiContact contact2 = poiContactListConverter.fromJson(cursor.isNull(contact2Index) ? null : cursor.getString(contact2Index));
                            PoiGeoInfo geoInfo = this.dao.poiGeoInfoConverter.fromJson(cursor.isNull(geoInfoIndex) ? null : cursor.getString(geoInfoIndex));
                            Map<String, String> permaLink = mapStringConverter.fromJson(cursor.isNull(permaLinkIndex) ? null : cursor.getString(permaLinkIndex));
                            Map<String, String> longDesc = mapStringConverter.fromJson(cursor.isNull(longDescIndex) ? null : cursor.getString(longDescIndex));
                            Map<String, String> bookingLink = mapStringConverter.fromJson(cursor.isNull(bookingLinkIndex) ? null : cursor.getString(bookingLinkIndex));
                            Map<String, String> bookingText = mapStringConverter.fromJson(cursor.isNull(bookingTextIndex) ? null : cursor.getString(bookingTextIndex));
                            List<PoiMedia> media = this.dao.poiMediaListConverter.fromJson(cursor.isNull(mediaIndex) ? null : cursor.getString(mediaIndex));
                            ClientInfo providerClient = this.dao.clientInfoConverter.fromJson(cursor.isNull(providerClientIndex) ? null : cursor.getString(providerClientIndex));
                            List<AddressBaseOpeningHoursInformation> openingHours = this.dao.openingHoursConverter.fromJson(cursor.isNull(openingHoursIndex) ? null : cursor.getString(openingHoursIndex));
                            List<PoiMetaInfo> metaInfos = this.dao.poiMetaInfoListConverter.fromJson(cursor.isNull(metaInfosIndex) ? null : cursor.getString(metaInfosIndex));
                            List<PoiImportInfo> importInfo = this.dao.poiImportInfoListConverter.fromJson(cursor.isNull(importInfoIndex) ? null : cursor.getString(importInfoIndex));
                            List<SocialMediaInfo> socialMedia = this.dao.socialMediaInfoListConverter.fromJson(cursor.isNull(socialMediaIndex) ? null : cursor.getString(socialMediaIndex));
                            String adacLogo = cursor.isNull(adacLogoIndex) ? null : cursor.getString(adacLogoIndex);
                            List<TourCategory> tourCategories = this.dao.tourCategoryListConverter.fromJson(cursor.isNull(tourCategoriesIndex) ? null : cursor.getString(tourCategoriesIndex));
                            String mainProductLine;
                            if (cursor.isNull(mainProductLineIndex)) {
                                mainProductLine = null;
                            } else {
                                mainProductLine = cursor.getString(mainProductLineIndex);
                            }
                            // The product-line string is decoded here, after the null check above,
                            // and becomes the last constructor argument.
                            pois.add(new OfflinePoi(guid, name, contact1, contact2, geoInfo, permaLink, longDesc, bookingLink, bookingText, media, providerClient, openingHours, metaInfos, importInfo, socialMedia, adacLogo, tourCategories, this.dao.categoryProductLineConverter.fromJson(mainProductLine)));
                        }
                        // Marked successful only after every row has been copied, so
                        // endTransaction commits only a read that ran to the end.
                        roomDatabase.setTransactionSuccessful();
                        return pois;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // Runs after the cursor is closed, whether the body returned or threw.
                    roomDatabase.endTransaction();
                }
            }
            case 2: {
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, this.statement, false);
                    try {
                        // Reads only column 0, the guid from SELECT guid. A NULL guid is kept as a
                        // null entry, so the list length equals the row count.
                        ArrayList ids = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ids.add(cursor.isNull(0) ? null : cursor.getString(0));
                        }
                        roomDatabase.setTransactionSuccessful();
                        return ids;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Used for type 3 and for any value not matched above. Columns are read by position 0
            // to 17, so the SELECT must list them in exactly this order, as the explicit column
            // list in getAllOfflinePois does.
            default: {
                RoomDatabase roomDatabase = this.dao.database;
                PoiContactListConverter poiContactListConverter = this.dao.poiContactListConverter;
                MapStringConverter mapStringConverter = this.dao.mapStringConverter;
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, this.statement, false);
                    try {
                        ArrayList pois = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Position 0 is guid and position 17 is mainProductLine. If the SELECT
                            // swapped media and providerClient, media JSON would reach
                            // clientInfoConverter at position 10 without any error.
                            String guid = cursor.isNull(0) ? null : cursor.getString(0);
                            Map<String, String> name = mapStringConverter.fromJson(cursor.isNull(1) ? null : cursor.getString(1));
                            PoiContact contact1 = poiContactListConverter.fromJson(cursor.isNull(2) ? null : cursor.getString(2));
                            PoiContact contact2 = poiContactListConverter.fromJson(cursor.isNull(3) ? null : cursor.getString(3));
                            PoiGeoInfo geoInfo = this.dao.poiGeoInfoConverter.fromJson(cursor.isNull(4) ? null : cursor.getString(4));
                            Map<String, String> permaLink = mapStringConverter.fromJson(cursor.isNull(5) ? null : cursor.getString(5));
                            Map<String, String> longDesc = mapStringConverter.fromJson(cursor.isNull(6) ? null : cursor.getString(6));
                            Map<String, String> bookingLink = mapStringConverter.fromJson(cursor.isNull(7) ? null : cursor.getString(7));
                            Map<String, String> bookingText = mapStringConverter.fromJson(cursor.isNull(8) ? null : cursor.getString(8));
                            List<PoiMedia> media = this.dao.poiMediaListConverter.fromJson(cursor.isNull(9) ? null : cursor.getString(9));
                            ClientInfo providerClient = this.dao.clientInfoConverter.fromJson(cursor.isNull(10) ? null : cursor.getString(10));
                            List<AddressBaseOpeningHoursInformation> openingHours = this.dao.openingHoursConverter.fromJson(cursor.isNull(11) ? null : cursor.getString(11));
                            List<PoiMetaInfo> metaInfos = this.dao.poiMetaInfoListConverter.fromJson(cursor.isNull(12) ? null : cursor.getString(12));
                            List<PoiImportInfo> importInfo = this.dao.poiImportInfoListConverter.fromJson(cursor.isNull(13) ? null : cursor.getString(13));
                            List<SocialMediaInfo> socialMedia = this.dao.socialMediaInfoListConverter.fromJson(cursor.isNull(14) ? null : cursor.getString(14));
                            String adacLogo = cursor.isNull(15) ? null : cursor.getString(15);
                            List<TourCategory> tourCategories = this.dao.tourCategoryListConverter.fromJson(cursor.isNull(16) ? null : cursor.getString(16));
                            String mainProductLine = cursor.isNull(17) ? null : cursor.getString(17);
                            // Decoded into its own local first, unlike the named-column branch,
                            // but the OfflinePoi it builds is assembled the same way.
                            ProductLineCategory category = this.dao.categoryProductLineConverter.fromJson(mainProductLine);
                            pois.add(new OfflinePoi(guid, name, contact1, contact2, geoInfo, permaLink, longDesc, bookingLink, bookingText, media, providerClient, openingHours, metaInfos, importInfo, socialMedia, adacLogo, tourCategories, category));
                        }
                        roomDatabase.setTransactionSuccessful();
                        return pois;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }

    /**
     * Both branches release the statement, so every query type hands its acquired RoomSQLiteQuery
     * back. This happens only when the garbage collector finalizes the object, at no fixed time.
     */
    @Override // java.lang.Object
    public final void finalize() {
        switch (this.queryType) {
            case 2:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Entry point used by the RxRoom wrappers. Type 1 builds a single OfflinePoi here, and all
     * other types delegate to queryOfflinePois(), which switches on the same field again.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        RoomDatabase roomDatabase;
        switch (this.queryType) {
            case 1:
                roomDatabase = this.dao.database;
                PoiContactListConverter poiContactListConverter = this.dao.poiContactListConverter;
                MapStringConverter mapStringConverter = this.dao.mapStringConverter;
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, this.statement, false);
                    try {
                        // Looked up by name, since type 1 serves a SELECT * by guid.
                        int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int contact1Index = CursorUtil.getColumnIndexOrThrow(cursor, "contact1");
                        int contact2Index = CursorUtil.getColumnIndexOrThrow(cursor, "contact2");
                        int geoInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoInfo");
                        int permaLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permaLink");
                        int longDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longDesc");
                        int bookingLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingLink");
                        int bookingTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingText");
                        int mediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media");
                        int providerClientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerClient");
                        int openingHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "openingHoursInformations");
                        int metaInfosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaInfos");
                        int importInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "importInfo");
                        int socialMediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "socialMedia");
                        int adacLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adacLogo");
                        int tourCategoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tourCategories");
                        int mainProductLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mainProductLine");
                        // Both start as null. A cursor with no rows returns null, and a NULL
                        // product-line column passes null to the converter.
                        OfflinePoi offlinePoi = null;
                        String mainProductLine = null;
                        // Only the first row is read; any further rows for the same guid are
                        // ignored.
                        if (cursor.moveToFirst()) {
                            String guid = cursor.isNull(guidIndex) ? null : cursor.getString(guidIndex);
                            Map<String, String> name = mapStringConverter.fromJson(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                            PoiContact contact1 = poiContactListConverter.fromJson(cursor.isNull(contact1Index) ? null : cursor.getString(contact1Index));
                            PoiContact contact2 = poiContactListConverter.fromJson(cursor.isNull(contact2Index) ? null : cursor.getString(contact2Index));
                            PoiGeoInfo geoInfo = this.dao.poiGeoInfoConverter.fromJson(cursor.isNull(geoInfoIndex) ? null : cursor.getString(geoInfoIndex));
                            Map<String, String> permaLink = mapStringConverter.fromJson(cursor.isNull(permaLinkIndex) ? null : cursor.getString(permaLinkIndex));
                            Map<String, String> longDesc = mapStringConverter.fromJson(cursor.isNull(longDescIndex) ? null : cursor.getString(longDescIndex));
                            Map<String, String> bookingLink = mapStringConverter.fromJson(cursor.isNull(bookingLinkIndex) ? null : cursor.getString(bookingLinkIndex));
                            Map<String, String> bookingText = mapStringConverter.fromJson(cursor.isNull(bookingTextIndex) ? null : cursor.getString(bookingTextIndex));
                            List<PoiMedia> media = this.dao.poiMediaListConverter.fromJson(cursor.isNull(mediaIndex) ? null : cursor.getString(mediaIndex));
                            ClientInfo providerClient = this.dao.clientInfoConverter.fromJson(cursor.isNull(providerClientIndex) ? null : cursor.getString(providerClientIndex));
                            List<AddressBaseOpeningHoursInformation> openingHours = this.dao.openingHoursConverter.fromJson(cursor.isNull(openingHoursIndex) ? null : cursor.getString(openingHoursIndex));
                            List<PoiMetaInfo> metaInfos = this.dao.poiMetaInfoListConverter.fromJson(cursor.isNull(metaInfosIndex) ? null : cursor.getString(metaInfosIndex));
                            List<PoiImportInfo> importInfo = this.dao.poiImportInfoListConverter.fromJson(cursor.isNull(importInfoIndex) ? null : cursor.getString(importInfoIndex));
                            List<SocialMediaInfo> socialMedia = this.dao.socialMediaInfoListConverter.fromJson(cursor.isNull(socialMediaIndex) ? null : cursor.getString(socialMediaIndex));
                            String adacLogo = cursor.isNull(adacLogoIndex) ? null : cursor.getString(adacLogoIndex);
                            List<TourCategory> tourCategories = this.dao.tourCategoryListConverter.fromJson(cursor.isNull(tourCategoriesIndex) ? null : cursor.getString(tourCategoriesIndex));
                            if (!cursor.isNull(mainProductLineIndex)) {
                                mainProductLine = cursor.getString(mainProductLineIndex);
                            }
                            offlinePoi = new OfflinePoi(guid, name, contact1, contact2, geoInfo, permaLink, longDesc, bookingLink, bookingText, media, providerClient, openingHours, metaInfos, importInfo, socialMedia, adacLogo, tourCategories, this.dao.categoryProductLineConverter.fromJson(mainProductLine));
                        }
                        // Marked successful even when no row matched, because an empty result is
                        // not an error.
                        roomDatabase.setTransactionSuccessful();
                        return offlinePoi;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            // These three cases make the same call, and queryOfflinePois() then picks its branch
            // by queryType.
            case 0:
                return queryOfflinePois();
            case 2:
                return queryOfflinePois();
            default:
                return queryOfflinePois();
        }
    }
}
