/*
 * Declares the offline image data access type as an empty interface.
 */
package de.renmeno.mobile.travelsuite.data.offlineImage.local

interface OfflineImageDao {
}
