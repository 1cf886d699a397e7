/*
 * Pairs the data bar and data matrix image Blobs that are saved with the current user.
 */
package app.login

import com.couchbase.lite.Blob

data class MembershipCardData(
    val barBlob: Blob,
    val matrixBlob: Blob
)
