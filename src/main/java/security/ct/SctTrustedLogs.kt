package security.ct

import formatting.SctMapFormatter

/**
 * A [SctSuccess] implementation containing a map of Logs and their Scts.
 */
data class SctTrustedLogs(
    val scts: LinkedHashMap<*, *>,
) : SctSuccess() {
    override fun toString(): String {
        // The map is rendered by SctMapFormatter, not by the default map toString.
        return "Success: SCT trusted logs ${SctMapFormatter.format(scts)}"
    }
}
