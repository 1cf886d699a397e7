package security.ct

/**
 * A [SctSuccess] implementation where SCT validation is disabled for the host.
 */
data class SctNotEnabled(
    val host: String,
) : SctSuccess() {
    override fun toString(): String {
        // Reported as a success, so connections to this host are not rejected.
        return "Success: SCT not enabled for $host"
    }
}
