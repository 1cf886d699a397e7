/*
 * Declares UpdateCheckApi with no members; EnterpriseUpdateManagerImpl passes its class to
 * apil.create.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

interface UpdateCheckApi
