/*
 * Reads typed values by column name from the cursor's current row; unknown columns throw in the
 * OrException variants and give null in getStringOrNull.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.database.Cursor

fun Cursor.getStringOrException(columnName: String): String = this.getString(this.getColumnIndexOrThrow(columnName))

fun Cursor.getDoubleOrException(columnName: String): Double = this.getDouble(this.getColumnIndexOrThrow(columnName))

fun Cursor.getStringOrNull(columnName: String): String? {
    val index = this.getColumnIndex(columnName)
    return if (index >= 0) this.getString(index) else null
}
