/*
 * Reads Cursor values by column name; the OrException readers throw for an absent column, while
 * getStringOrNull yields null.
 */
package de.renmeno.mobile.travelsuite.util.database

import android.database.Cursor

fun Cursor.getDoubleOrException(columnName: String): Double =
    getDouble(getColumnIndexOrThrow(columnName))

fun Cursor.getStringOrException(columnName: String): String =
    getString(getColumnIndexOrThrow(columnName))

fun Cursor.getStringOrNull(columnName: String): String? {
    // getColumnIndex gives -1 for an unknown name, which maps to null below.
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) getString(columnIndex) else null

}
