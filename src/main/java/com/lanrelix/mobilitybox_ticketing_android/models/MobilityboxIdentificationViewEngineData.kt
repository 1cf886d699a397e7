/*
 * Holds an engine code and string; as a data class, equality compares both values.
 */
package com.lanrelix.mobilitybox_ticketing_android.models

data class MobilityboxIdentificationViewEngineData(val engineCode : String, val engineString : String)
