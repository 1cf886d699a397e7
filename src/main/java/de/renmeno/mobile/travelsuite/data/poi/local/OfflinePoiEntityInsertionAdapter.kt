/*
 * Writes offline POI rows or offline image rows through Room, with the table chosen once by
 * entityType: 0 means OfflinePoi, and any other value means OfflineImage. createQuery supplies the
 * INSERT OR REPLACE statement for that table. bind casts each object to the matching model and
 * fills the numbered placeholders in the same order as the column list. POI fields are turned into
 * JSON text by the converters exposed on the OfflinePoiDao passed in, so those converters must be
 * ready before the first insert.
 */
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
public class OfflinePoiEntityInsertionAdapter
/**
 * Each instance serves exactly one table for its whole life, so callers need one adapter per
 * entityType, and every object they insert must be of the matching model type.
 */
public constructor(
    public val converters: OfflinePoiDao,
    database: RoomDatabase,
    public val entityType: Int
) : EntityInsertionAdapter<Any>(database) {
    // On a primary key or unique-constraint clash, INSERT OR REPLACE drops the old row and writes
    // the new one. In the image query, nullif(?, 0) turns a bound imageId of 0 into SQL NULL, so
    // an unsaved image with id 0 is not stored under key 0.
    public override fun createQuery(): String = when (entityType) {
        // The POI query has eighteen columns, and their order defines the bind indexes: guid is ?1
        // and mainProductLine is ?18. Adding or reordering a column means changing both this
        // string and bind.
        0 ->
            "INSERT OR REPLACE INTO `OfflinePoi` (`guid`,`name`,`contact1`,`contact2`,`geoInfo`,`permaLink`,`longDesc`,`bookingLink`,`bookingText`,`media`,`providerClient`,`openingHoursInformations`,`metaInfos`,`importInfo`,`socialMedia`,`adacLogo`,`tourCategories`,`mainProductLine`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else ->
            "INSERT OR REPLACE INTO `OfflineImage` (`imageId`,`referenceId`,`referenceType`,`url`,`imageByteArray`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    // Both branches use an unchecked-at-compile-time `as` cast, so passing the wrong model for
    // this adapter's entityType throws ClassCastException. Statement indexes are 1-based and
    // follow the ? order in createQuery.
    public override fun bind(statement: SupportSQLiteStatement, `value`: Any) {
        when (entityType) {
            0 -> {
                val poi = value as OfflinePoi
                // bindString takes a non-null String, so every nullable column is split into a
                // bindNull branch and a bindString branch.
                if (poi.guid == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, poi.guid)
                }
                // Structured fields are stored as JSON text from their converter. If the converter
                // returns null, the column gets SQL NULL instead of an empty string.
                val nameJson: String? = converters.mapStringConverter.toJson(poi.name)
                if (nameJson == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, nameJson)
                }
                // contact1 and contact2 go through the same list converter but land in separate
                // columns, 3 and 4.
                val contact1Json: String? =
                        converters.poiContactListConverter.toJson(poi.contact1)
                if (contact1Json == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, contact1Json)
                }
                val contact2Json: String? =
                        converters.poiContactListConverter.toJson(poi.contact2)
                if (contact2Json == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, contact2Json)
                }
                val geoInfoJson: String? = converters.poiGeoInfoConverter.toJson(poi.geoInfo)
                if (geoInfoJson == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, geoInfoJson)
                }
                // permaLink, longDesc, bookingLink and bookingText reuse the map converter used
                // for name, and fill columns 6 through 9.
                val permaLinkJson: String? =
                        converters.mapStringConverter.toJson(poi.permaLink)
                if (permaLinkJson == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, permaLinkJson)
                }
                val longDescJson: String? =
                        converters.mapStringConverter.toJson(poi.longDesc)
                if (longDescJson == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, longDescJson)
                }
                val bookingLinkJson: String? =
                        converters.mapStringConverter.toJson(poi.bookingLink)
                if (bookingLinkJson == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, bookingLinkJson)
                }
                val bookingTextJson: String? =
                        converters.mapStringConverter.toJson(poi.bookingText)
                if (bookingTextJson == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, bookingTextJson)
                }
                val mediaJson: String? =
                        converters.poiMediaListConverter.toJson(poi.media)
                if (mediaJson == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, mediaJson)
                }
                val providerClientJson: String? =
                        converters.clientInfoConverter.toJson(poi.providerClient)
                if (providerClientJson == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, providerClientJson)
                }
                val openingHoursJson: String? =
                        converters.openingHoursConverter.toJson(poi.openingHoursInformations)
                if (openingHoursJson == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, openingHoursJson)
                }
                val metaInfosJson: String? =
                        converters.poiMetaInfoListConverter.toJson(poi.metaInfos)
                if (metaInfosJson == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, metaInfosJson)
                }
                val importInfoJson: String? =
                        converters.poiImportInfoListConverter.toJson(poi.importInfo)
                if (importInfoJson == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, importInfoJson)
                }
                val socialMediaJson: String? =
                        converters.socialMediaInfoListConverter.toJson(poi.socialMedia)
                if (socialMediaJson == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, socialMediaJson)
                }
                // adacLogo and guid are the only POI columns bound as raw strings without a
                // converter.
                if (poi.adacLogo == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, poi.adacLogo)
                }
                val tourCategoriesJson: String? =
                        converters.tourCategoryListConverter.toJson(poi.tourCategories)
                if (tourCategoriesJson == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, tourCategoriesJson)
                }
                val mainProductLineJson: String? =
                        converters.categoryProductLineConverter.toJson(poi.mainProductLine)
                if (mainProductLineJson == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, mainProductLineJson)
                }
            }
            else -> {
                val image = value as OfflineImage
                // imageId is always bound as a number, never as NULL. The nullif in the SQL is
                // what turns 0 into NULL.
                statement.bindLong(1, image.imageId.toLong())
                if (image.referenceId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, image.referenceId)
                }
                // The reference type is stored as an integer code, because the converter's result
                // is widened with toLong. Column 3 therefore never receives NULL from this code.
                val referenceTypeCode =
                        converters.offlineImageTypeConverter.toJson(image.referenceType)
                statement.bindLong(3, referenceTypeCode.toLong())
                if (image.url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, image.url)
                }
                // The image bytes are stored as a BLOB, or as NULL when no bytes are held.
                if (image.imageByteArray == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindBlob(5, image.imageByteArray)
                }
            }
        }
    }
}
