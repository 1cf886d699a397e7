package security.ct

import java.io.IOException

/**
 * A [SctFailure] implementation reporting that checking SCTs failed with an [IOException].
 */
data class IoFailure(
    val ioException: IOException,
) : SctFailure() {
    override fun toString(): String {
        // Includes the exception's toString, which is its class and message.
        return "Failure: IOException $ioException"
    }
}
