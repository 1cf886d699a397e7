package location

import app.error.AppError
import app.maps.LatLon
import optional.CardData
import java.util.concurrent.TimeoutException

// 0 and 2 turn a timeout into AppError(3), 1 wraps a LatLon, everything else unwraps one or fails.
internal class LocationLambda(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Throwable
                // Only a timeout is converted; any other error returns Unit.
                if (p1 is TimeoutException) throw AppError(3)
                return Unit
            }

            1 -> {
                p1 as LatLon
                return CardData.of(p1)
            }

            2 -> {
                p1 as Throwable
                if (p1 is TimeoutException) throw AppError(3)
                return Unit
            }
            else -> {
                p1 as CardData<*>
                // An empty CardData fails the chain with AppError(3), the same code a timeout
                // gets.
                if (!p1.isPresent()) throw AppError(3)
                return p1.get() as LatLon
            }
        }
    }
}
