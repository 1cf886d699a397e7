/*
 * Wraps a Mobilitybox error in an exception whose message is the error's string form.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxError

data class MobilityBoxException(val error: MobilityboxError) : Exception(error.toString())
