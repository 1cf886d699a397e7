/*
 * Bundles small conversions used by the location Rx chains into one function object, with kind
 * choosing the conversion. Each branch first casts its input, so an input of the wrong type fails
 * with a cast error.
 */
package location

import app.error.AppError
import app.maps.LatLon
import optional.CardData
import java.util.concurrent.TimeoutException

// 0 and 2 turn a timeout into AppError(3), 1 wraps a LatLon, everything else unwraps one or fails.
internal class LocationLambda(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as Throwable
                // Errors other than a timeout return Unit rather than being thrown. In
                // LegacyLocationProvider that leaves exceptionOrNull null, so the original error
                // is kept.
                if (value is TimeoutException) throw AppError(3)
                return Unit
            }

            1 -> {
                value as LatLon
                return CardData.of(value)
            }

            2 -> {
                value as Throwable
                if (value is TimeoutException) throw AppError(3)
                return Unit
            }
            else -> {
                value as CardData<*>
                // FusedLocationProvider uses kind 3, so a missing last fix surfaces here as
                // AppError(3).
                if (!value.isPresent()) throw AppError(3)
                return value.get() as LatLon
            }
        }
    }
}
