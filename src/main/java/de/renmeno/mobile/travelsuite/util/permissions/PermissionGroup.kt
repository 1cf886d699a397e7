/*
 * Bundles PermissionNode values into named groups, so callers can ask for a related set of
 * permissions by one identifier. The class only holds the list it is given. Its companion object
 * offers predefined groups, each built on first access and then reused, so repeated reads of the
 * same name return the same instance. Composite groups such as the FULL variants list several
 * nodes in a fixed order, and single-node groups wrap exactly one.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import android.annotation.SuppressLint

/**
 * This [PermissionGroup] class represents a set of required [PermissionNode]s.
 * Add your required permissions here, grouped and hooked to an identifier.
 * Otherwise, predefined sets are available below:
 *
 * ACCOUNTS, BODY_SENSOR, CALENDAR_FULL, CALENDAR_READ, CALENDAR_WRITE, CAMERA, CONTACTS_FULL
 * CONTACTS_READ, CONTACTS_WRITE, LOCATION_FULL, LOCATION_FINE, LOCATION_COARSE, MICROPHONE, PHONE
 * SMS_FULL, SMS_READ, SMS_RECEIVE, SMS_SEND, STORAGE_FULL, STORAGE_READ, STORAGE_WRITE
 * BLUETOOTH_FULL, BLUETOOTH_CONNECT
 */

@SuppressLint("NewApi")
open class PermissionGroup(val permissionArray: List<PermissionNode>) {

    /**
     * Each group uses Kotlin's default lazy delegate, which is synchronized, so concurrent first
     * reads still create only one instance per name.
     */
    companion object {

        // Groups:
        val ACCOUNTS by lazy { PermissionGroup(
            listOf(
                PermissionNode.ACCOUNTS,
                PermissionNode.CONTACTS_READ
            )
        ) }
        val CAMERA by lazy { PermissionGroup(listOf(PermissionNode.CAMERA)) }
        /**
         * Holds both location nodes, fine first and then coarse; LOCATION_FINE and LOCATION_COARSE
         * below each hold only one of them.
         */
        val LOCATION_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.LOCATION_FINE,
                PermissionNode.LOCATION_COARSE
            )
        ) }
        val LOCATION_FINE by lazy { PermissionGroup(listOf(PermissionNode.LOCATION_FINE)) }
        val LOCATION_COARSE by lazy { PermissionGroup(listOf(PermissionNode.LOCATION_COARSE)) }
        val MICROPHONE by lazy { PermissionGroup(listOf(PermissionNode.MICROPHONE)) }
        val CALENDAR_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.CALENDAR_READ,
                PermissionNode.CALENDAR_WRITE
            )
        ) }
        val CALENDAR_READ by lazy { PermissionGroup(listOf(PermissionNode.CALENDAR_READ)) }
        val CALENDAR_WRITE by lazy { PermissionGroup(listOf(PermissionNode.CALENDAR_WRITE)) }
        /**
         * Covers read and write. CONTACTS_READ alone also appears inside ACCOUNTS above.
         */
        val CONTACTS_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.CONTACTS_READ,
                PermissionNode.CONTACTS_WRITE
            )
        ) }
        val CONTACTS_READ by lazy { PermissionGroup(listOf(PermissionNode.CONTACTS_READ)) }
        val CONTACTS_WRITE by lazy { PermissionGroup(listOf(PermissionNode.CONTACTS_WRITE)) }
        val STORAGE_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.STORAGE_READ,
                PermissionNode.STORAGE_WRITE
            )
        ) }
        val STORAGE_READ by lazy { PermissionGroup(listOf(PermissionNode.STORAGE_READ)) }
        val STORAGE_WRITE by lazy { PermissionGroup(listOf(PermissionNode.STORAGE_WRITE)) }
        val PHONE by lazy { PermissionGroup(listOf(PermissionNode.PHONE)) }
        val BODY_SENSOR by lazy { PermissionGroup(listOf(PermissionNode.BODY_SENSORS)) }
        /**
         * Groups read, receive and send; with BLUETOOTH_FULL it is one of two predefined groups
         * with three nodes.
         */
        val SMS_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.SMS_READ,
                PermissionNode.SMS_RECEIVE,
                PermissionNode.SMS_SEND
            )
        ) }
        val SMS_READ by lazy { PermissionGroup(listOf(PermissionNode.SMS_READ)) }
        val SMS_RECEIVE by lazy { PermissionGroup(listOf(PermissionNode.SMS_RECEIVE)) }
        val SMS_SEND by lazy { PermissionGroup(listOf(PermissionNode.SMS_SEND)) }
        /**
         * Adds LOCATION_COARSE to both Bluetooth nodes, so requesting this group also involves
         * coarse location.
         */
        val BLUETOOTH_FULL by lazy { PermissionGroup(
            listOf(
                PermissionNode.BLUETOOTH,
                PermissionNode.BLUETOOTH_ADMIN,
                PermissionNode.LOCATION_COARSE
            )
        ) }
        /**
         * Same as BLUETOOTH_FULL without BLUETOOTH_ADMIN, but it keeps LOCATION_COARSE.
         */
        val BLUETOOTH_CONNECT by lazy { PermissionGroup(
            listOf(
                PermissionNode.BLUETOOTH,
                PermissionNode.LOCATION_COARSE
            )
        ) }
    }
}
