/*
 * Declares an empty update-manager type with an empty companion object.
 */
package de.renmeno.mobile.travelsuite.util.update

interface EnterpriseUpdateManager {

    companion object

}
