/* Stand-in for the ticket vendor SDK's API settings (the vendor's ticketing service can't be had
 * and sells nothing here): coupon look-ups go to this machine (a setting), where the stand-in server activates nothing. */
package com.lanrelix.mobilitybox_ticketing_android.models

object MobilityboxApi {
    var apiUrl: String = "http://localhost:8080/v4"
}
