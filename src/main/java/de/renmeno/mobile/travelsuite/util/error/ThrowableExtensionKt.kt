/*
 * Turns any Throwable into an ErrorResult carrying a TripsExceptionCause, which getErrorViewData
 * later maps to an error view. Branches are checked top down and the first match wins; anything
 * unmatched becomes GENERIC, and toLoadableError wraps the result in a MapCleared event.
 */
@file:JvmName("ThrowableExtensionKt")

package de.renmeno.mobile.travelsuite.util.error

import state.MapEvent.MapCleared
import io.reactivex.rxjava3.exceptions.CompositeException
import de.renmeno.mobile.travelsuite.data.custompoi.repository.LocalPoiNotFoundException
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.PoiNotFoundException
import de.renmeno.mobile.travelsuite.data.trips.TripNotFoundException
import de.renmeno.mobile.travelsuite.data.trips.local.InsufficientStorageSpaceException
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause.*
import de.renmeno.mobile.travelsuite.util.json.JsonValidationException
import loading.LoadingException
import errors.ErrorResult
import offline.OfflineRegionException
import offline.OfflineRegionErrorKind

import java.io.IOException
import java.net.UnknownHostException

fun Throwable.toInternalException(): ErrorResult =
    when {
        this is LoadingException -> ErrorResult(cause = TripsExceptionCause.LOADING)
        // UnknownHostException is an IOException, so both lines give NO_INTERNET_CONNECTION; any
        // other IOException also counts as lost connectivity.
        this is UnknownHostException -> ErrorResult(cause = TripsExceptionCause.NO_INTERNET_CONNECTION)
        this is IOException -> ErrorResult(cause = TripsExceptionCause.NO_INTERNET_CONNECTION)
        this is JsonValidationException -> ErrorResult(GENERIC)
        this is TripNotFoundException -> ErrorResult(TRIP_NOT_FOUND)
        this is PoiNotFoundException -> ErrorResult(POI_NOT_FOUND)
        this is LocalPoiNotFoundException -> ErrorResult(POI_NOT_FOUND)
        this is InsufficientStorageSpaceException -> ErrorResult(INSUFFICIENT_STORAGE_SPACE)
        // Other OfflineRegionException kinds do not match here and end up as GENERIC.
        this is OfflineRegionException && kind == OfflineRegionErrorKind.OFFLINE_STORAGE_LIMIT_EXCEEDED -> ErrorResult(
            OFFLINE_MAP_STORAGE_LIMIT_EXCEEDED
        )
        // Returns the mapping of the first inner exception that is not GENERIC, recursing into
        // nested composites. For [JsonValidationException, TripNotFoundException] the first maps
        // to GENERIC and is skipped, giving TRIP_NOT_FOUND; if every inner exception maps to
        // GENERIC, the result is GENERIC.
        this is CompositeException && exceptions.isNotEmpty() -> exceptions.firstOrNull {
            val currentError = it.toInternalException()
            currentError.cause != GENERIC
        }?.toInternalException() ?: ErrorResult(cause = GENERIC)
        else -> ErrorResult(cause = GENERIC)
    }

/**
 * Wraps the mapped error in a MapCleared.
 */
fun <T> Throwable.toLoadableError(): MapCleared<T> = MapCleared(toInternalException())
