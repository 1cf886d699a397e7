/*
 * Sorts throwables by type: network failures are detected by class, and known network, data,
 * storage and offline-map exceptions are turned into an InternalException carrying a matching
 * ExceptionCause, with GENERIC as the fallback.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import offline.OfflineRegionErrorKind
import offline.OfflineRegionException

import de.renmeno.mobile.travelsuite.data.poi.LocalPoiNotFoundException
import de.renmeno.mobile.travelsuite.data.poi.PoiNotFoundException
import de.renmeno.mobile.travelsuite.data.trips.TripNotFoundException
import de.renmeno.mobile.travelsuite.data.trips.local.InsufficientStorageSpaceException
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.json.JsonValidationException
import de.renmeno.mobile.travelsuite.util.logger.loge

import java.io.IOException
import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * UnknownHostException is itself an IOException, so every IOException returns true here.
 */
fun Throwable.isInternetConnectionError(): Boolean {
    return this is UnknownHostException || this is IOException
}

/**
 * A null message is logged as an empty string.
 */
fun Throwable.log(message: String? = null) {
    loge(message.orEmpty(), this)
}

fun Throwable.toInternalException(): InternalException {
    // Branches are checked top to bottom, so UnknownHostException matches its own branch before
    // the broader IOException one; both give NO_INTERNET_CONNECTION, and both POI not-found types
    // give POI_NOT_FOUND.
    return InternalException(when (this) {
        is HttpException -> ExceptionCause.LOADING
        is UnknownHostException -> ExceptionCause.NO_INTERNET_CONNECTION
        is IOException -> ExceptionCause.NO_INTERNET_CONNECTION
        is JsonValidationException -> ExceptionCause.GENERIC
        is TripNotFoundException -> ExceptionCause.TRIP_NOT_FOUND
        is PoiNotFoundException -> ExceptionCause.POI_NOT_FOUND
        is LocalPoiNotFoundException -> ExceptionCause.POI_NOT_FOUND
        is InsufficientStorageSpaceException -> ExceptionCause.INSUFFICIENT_STORAGE_SPACE
        is OfflineRegionException -> when (kind) {
            // Only this kind gets a dedicated cause; every other value maps to GENERIC.
            OfflineRegionErrorKind.OFFLINE_STORAGE_LIMIT_EXCEEDED -> ExceptionCause.OFFLINE_MAP_STORAGE_LIMIT_EXCEEDED
            else -> ExceptionCause.GENERIC
        }
        else -> ExceptionCause.GENERIC
    })
}
