/*
 * Defines the table and column names of the legacy user POI table and the column list that the
 * migration queries. The migration reads values by these names, so a renamed constant must still
 * match the legacy schema.
 */
package de.renmeno.mobile.travelsuite.data.tourset

import android.provider.BaseColumns

object UserPoiEntry : BaseColumns {
    const val TABLE_NAME = "USER_GENERATED_POI"
    const val COLUMN_NAME_ENTRY_ID = "POI_ID"
    const val COLUMN_NAME_NAME = "POI_NAME"
    const val COLUMN_NAME_STREET_NAME = "POI_STREET_NAME_AND_NO"
    const val COLUMN_NAME_CITY = "POI_CITY"
    const val COLUMN_NAME_POSTCODE = "POI_POSTCODE"
    const val COLUMN_NAME_COUNTRY = "POI_COUNTRY_NAME"
    const val COLUMN_NAME_LATITUDE = "POI_LATITUDE"
    const val COLUMN_NAME_LONGITUDE = "POI_LONGITUDE"
    const val COLUMN_NAME_DESCRIPTION = "POI_DESCRIPTION"
    const val COLUMN_NAME_IMAGE_NAME = "POI_IMAGE_NAME"

    /**
     * Passed as the query's column list; rows are then read by column name, so the order here does
     * not affect the values read.
     */
    val projection = arrayOf(
            COLUMN_NAME_ENTRY_ID,
            COLUMN_NAME_NAME,
            COLUMN_NAME_STREET_NAME,
            COLUMN_NAME_CITY,
            COLUMN_NAME_POSTCODE,
            COLUMN_NAME_COUNTRY,
            COLUMN_NAME_LATITUDE,
            COLUMN_NAME_LONGITUDE,
            COLUMN_NAME_DESCRIPTION,
            COLUMN_NAME_IMAGE_NAME
    )
}
