/*
 * Error kinds for failure callbacks; fetchCoupon only ever reports UNKOWN.
 */
package com.lanrelix.mobilitybox_ticketing_android.models

enum class MobilityboxError {
    UNKOWN,
    RETRY_LATER,
    NOT_REACTIVATABLE
}
