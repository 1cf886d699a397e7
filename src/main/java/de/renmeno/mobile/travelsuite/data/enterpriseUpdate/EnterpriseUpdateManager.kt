/*
 * Declares the EnterpriseUpdateManager interface, which has no members.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

interface EnterpriseUpdateManager {

}
