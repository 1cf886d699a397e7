package security.ct

/**
 * A [SctSuccess] implementation where SCT validation is skipped for an insecure connection to the host.
 */
data class SctInsecureNotEnabled(
    val host: String,
) : SctSuccess() {
    override fun toString(): String {
        // Reported as a success for insecure connections, where no SCT check applies.
        return "Success: SCT not enabled for insecure connection to $host"
    }
}
