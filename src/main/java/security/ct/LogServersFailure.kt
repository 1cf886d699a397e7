package security.ct

import com.appmattus.certificatetransparency.loglist.LogListResult

/**
 * A [SctFailure] implementation reporting a failure to load the log servers.
 */
data class LogServersFailure(
    val logListResult: LogListResult,
) : SctFailure() {
    override fun toString(): String {
        // The log list result is included through its own toString.
        return "Failure: Unable to load log servers with $logListResult"
    }
}
