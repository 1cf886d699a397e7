package de.renmeno.mobile.travelsuite.data.poi.local

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RemoveExplicitTypeArguments"
)
/**
 * One adapter serves two tables: entityType 0 writes OfflinePoi rows, any other value writes
 * OfflineImage rows. bind casts value to the matching class, so passing the wrong entity type
 * fails with ClassCastException.
 */
public class OfflinePoiEntityInsertionAdapter
public constructor(
    public val converters: OfflinePoiDao,
    database: RoomDatabase,
    public val entityType: Int
) : EntityInsertionAdapter<Any>(database) {
    public override fun createQuery(): String = when (entityType) {
        // INSERT OR REPLACE replaces a row that clashes on a unique or primary key instead of
        // failing the insert.
        0 ->
            "INSERT OR REPLACE INTO `OfflinePoi` (`guid`,`name`,`contact1`,`contact2`,`geoInfo`,`permaLink`,`longDesc`,`bookingLink`,`bookingText`,`media`,`providerClient`,`openingHoursInformations`,`metaInfos`,`importInfo`,`socialMedia`,`adacLogo`,`tourCategories`,`mainProductLine`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else ->
            "INSERT OR REPLACE INTO `OfflineImage` (`imageId`,`referenceId`,`referenceType`,`url`,`imageByteArray`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    public override fun bind(statement: SupportSQLiteStatement, `value`: Any) {
        when (entityType) {
            // Placeholder indexes 1 to 18 follow the column list in createQuery; a column added,
            // removed or reordered must change both places together.
            0 -> {
                val _tmp = value as OfflinePoi
                if (_tmp.guid == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmp.guid)
                }
                // Structured fields are stored as JSON text; when a converter returns null, the
                // column is bound as NULL instead of an empty string.
                val _tmpJson: String? = converters.mapStringConverter.toJson(_tmp.name)
                if (_tmpJson == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpJson)
                }
                val _tmpJson_1: String? =
                        converters.poiContactListConverter.toJson(_tmp.contact1)
                if (_tmpJson_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpJson_1)
                }
                val _tmpJson_2: String? =
                        converters.poiContactListConverter.toJson(_tmp.contact2)
                if (_tmpJson_2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpJson_2)
                }
                val _tmpJson_3: String? = converters.poiGeoInfoConverter.toJson(_tmp.geoInfo)
                if (_tmpJson_3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpJson_3)
                }
                val _tmpJson_4: String? =
                        converters.mapStringConverter.toJson(_tmp.permaLink)
                if (_tmpJson_4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpJson_4)
                }
                val _tmpJson_5: String? =
                        converters.mapStringConverter.toJson(_tmp.longDesc)
                if (_tmpJson_5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpJson_5)
                }
                val _tmpJson_6: String? =
                        converters.mapStringConverter.toJson(_tmp.bookingLink)
                if (_tmpJson_6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpJson_6)
                }
                val _tmpJson_7: String? =
                        converters.mapStringConverter.toJson(_tmp.bookingText)
                if (_tmpJson_7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpJson_7)
                }
                val _tmpJson_8: String? =
                        converters.poiMediaListConverter.toJson(_tmp.media)
                if (_tmpJson_8 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpJson_8)
                }
                val _tmpJson_9: String? =
                        converters.clientInfoConverter.toJson(_tmp.providerClient)
                if (_tmpJson_9 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpJson_9)
                }
                val _tmpJson_10: String? =
                        converters.openingHoursConverter.toJson(_tmp.openingHoursInformations)
                if (_tmpJson_10 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpJson_10)
                }
                val _tmpJson_11: String? =
                        converters.poiMetaInfoListConverter.toJson(_tmp.metaInfos)
                if (_tmpJson_11 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpJson_11)
                }
                val _tmpJson_12: String? =
                        converters.poiImportInfoListConverter.toJson(_tmp.importInfo)
                if (_tmpJson_12 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmpJson_12)
                }
                val _tmpJson_13: String? =
                        converters.socialMediaInfoListConverter.toJson(_tmp.socialMedia)
                if (_tmpJson_13 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, _tmpJson_13)
                }
                // adacLogo is already a plain string, so it is bound directly without a converter.
                if (_tmp.adacLogo == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmp.adacLogo)
                }
                val _tmpJson_14: String? =
                        converters.tourCategoryListConverter.toJson(_tmp.tourCategories)
                if (_tmpJson_14 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmpJson_14)
                }
                val _tmpJson_15: String? =
                        converters.categoryProductLineConverter.toJson(_tmp.mainProductLine)
                if (_tmpJson_15 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, _tmpJson_15)
                }
            }
            else -> {
                val _tmp_1 = value as OfflineImage
                // imageId is always bound as a number; the query turns 0 into NULL.
                statement.bindLong(1, _tmp_1.imageId.toLong())
                if (_tmp_1.referenceId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp_1.referenceId)
                }
                val _tmpJson_16 =
                        converters.offlineImageTypeConverter.toJson(_tmp_1.referenceType)
                statement.bindLong(3, _tmpJson_16.toLong())
                if (_tmp_1.url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp_1.url)
                }
                // Image bytes go in as a BLOB; a missing array leaves the column NULL.
                if (_tmp_1.imageByteArray == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindBlob(5, _tmp_1.imageByteArray)
                }
            }
        }
    }
}
