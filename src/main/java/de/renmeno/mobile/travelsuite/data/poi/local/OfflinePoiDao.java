/*
 * Implements the PoisDao operations for the OfflinePoi table on top of Room and RxJava 3. Reads
 * are returned as a Single or Flowable wrapped around an OfflinePoiCallable, with a type index
 * that tells the callable how to read rows. Deletes and inserts run inside
 * Completable.fromCallable under an explicit transaction. The dao owns one instance of each JSON
 * converter, which the callables read through its public fields, and an insertion adapter created
 * with this dao and the database.
 */
package de.renmeno.mobile.travelsuite.data.poi.local;

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi;
import de.renmeno.mobile.travelsuite.db.AddressbaseOpeningHoursInformationListConverter;
import de.renmeno.mobile.travelsuite.db.CategoryProductlineConverter;
import de.renmeno.mobile.travelsuite.db.ClientInfoConverter;
import de.renmeno.mobile.travelsuite.db.MapStringConverter;
import de.renmeno.mobile.travelsuite.db.OfflineImageTypeConverter;
import de.renmeno.mobile.travelsuite.db.PoiContactListConverter;
import de.renmeno.mobile.travelsuite.db.PoiGeoInfoConverter;
import de.renmeno.mobile.travelsuite.db.PoiImportInfoListConverter;
import de.renmeno.mobile.travelsuite.db.PoiMediaListConverter;
import de.renmeno.mobile.travelsuite.db.PoiMetaInfoListConverter;
import de.renmeno.mobile.travelsuite.db.SocialMediaInfoListConverter;
import de.renmeno.mobile.travelsuite.db.TourCategoryListConverter;

import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OfflinePoiDao extends PoisDao {
    public final RoomDatabase database;
    /**
     * Built in the constructor with this dao, the database and index 0. It performs the row writes
     * for insertAll.
     */
    public final OfflinePoiEntityInsertionAdapter insertionAdapter;
    /**
     * Each converter is created once per dao and shared by every callable this dao creates.
     */
    public final MapStringConverter mapStringConverter = new MapStringConverter();
    public final PoiContactListConverter poiContactListConverter = new PoiContactListConverter();
    public final PoiGeoInfoConverter poiGeoInfoConverter = new PoiGeoInfoConverter();
    public final PoiMediaListConverter poiMediaListConverter = new PoiMediaListConverter();
    public final ClientInfoConverter clientInfoConverter = new ClientInfoConverter();
    public final AddressbaseOpeningHoursInformationListConverter openingHoursConverter = new AddressbaseOpeningHoursInformationListConverter();
    public final PoiMetaInfoListConverter poiMetaInfoListConverter = new PoiMetaInfoListConverter();
    public final PoiImportInfoListConverter poiImportInfoListConverter = new PoiImportInfoListConverter();
    public final SocialMediaInfoListConverter socialMediaInfoListConverter = new SocialMediaInfoListConverter();
    public final TourCategoryListConverter tourCategoryListConverter = new TourCategoryListConverter();
    public final CategoryProductlineConverter categoryProductLineConverter = new CategoryProductlineConverter();
    public final OfflineImageTypeConverter offlineImageTypeConverter = new OfflineImageTypeConverter();

    public OfflinePoiDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new OfflinePoiEntityInsertionAdapter(this, roomDatabase, 0);
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Completable deleteByIds(final List<String> ids) {
        return Completable.fromCallable(() -> {
            final StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("DELETE FROM OfflinePoi WHERE guid IN (");
            StringUtil.appendPlaceholders(builder, ids.size());
            builder.append(")");
            final SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
            // SQLite bind positions start at 1, so the first id goes to index 1.
            int index = 1;
            for (String id : ids) {
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, id);
                }
                ++index;
            }
            // Only the execution runs inside the transaction; compiling and binding happen before
            // it begins.
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return null;
        });
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Flowable get(String guid) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM OfflinePoi WHERE guid = ?", 1);
        if (guid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, guid);
        }
        return RxRoom.createFlowable(this.database, true, new String[]{"OfflinePoi"}, new OfflinePoiCallable(this, statement, 1));
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Single getAllOfflinePois() {
        // Lists every column explicitly, in the order the positional branch reads them (0 guid
        // through 17 mainProductLine), and type 3 selects that branch. Reordering this list would
        // shift values into the wrong fields.
        return RxRoom.createSingle(new OfflinePoiCallable(this, RoomSQLiteQuery.acquire("SELECT `OfflinePoi`.`guid` AS `guid`, `OfflinePoi`.`name` AS `name`, `OfflinePoi`.`contact1` AS `contact1`, `OfflinePoi`.`contact2` AS `contact2`, `OfflinePoi`.`geoInfo` AS `geoInfo`, `OfflinePoi`.`permaLink` AS `permaLink`, `OfflinePoi`.`longDesc` AS `longDesc`, `OfflinePoi`.`bookingLink` AS `bookingLink`, `OfflinePoi`.`bookingText` AS `bookingText`, `OfflinePoi`.`media` AS `media`, `OfflinePoi`.`providerClient` AS `providerClient`, `OfflinePoi`.`openingHoursInformations` AS `openingHoursInformations`, `OfflinePoi`.`metaInfos` AS `metaInfos`, `OfflinePoi`.`importInfo` AS `importInfo`, `OfflinePoi`.`socialMedia` AS `socialMedia`, `OfflinePoi`.`adacLogo` AS `adacLogo`, `OfflinePoi`.`tourCategories` AS `tourCategories`, `OfflinePoi`.`mainProductLine` AS `mainProductLine` FROM OfflinePoi", 0), 3));
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Single getAllPoiIds() {
        // Type 2 reads only column 0, matching this single-column select.
        return RxRoom.createSingle(new OfflinePoiCallable(this, RoomSQLiteQuery.acquire("SELECT guid FROM OfflinePoi", 0), 2));
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Single getByIds(final List<String> ids) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * from OfflinePoi where guid in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), ids.size() + 0);
        Iterator iterator = ids.iterator();
        int index = 1;
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }

            ++index;
        }

        return RxRoom.createSingle(new OfflinePoiCallable(this, statement, 0));
    }

    @Override // de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
    public final Completable insertAll(final OfflinePoi... pois) {
        return Completable.fromCallable(() -> {
            this.database.beginTransaction();
            try {
                this.insertionAdapter.insert(pois);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return null;
        });
    }
}
