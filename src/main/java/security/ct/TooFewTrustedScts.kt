/*
 * A failure result carrying the required count and the SCT map; toString reports how many map
 * values are SctResult, and hashCode combines the map's hash with the count.
 */
package security.ct

import formatting.SctMapFormatter

/**
 * A [SctFailure] implementation where too few SCTs from trusted logs were detected.
 */
data class TooFewTrustedScts(
    val requiredCount: Int,
    val scts: LinkedHashMap<*, *>,
) : SctFailure() {
    override fun hashCode(): Int {
        return scts.hashCode() * 31 + Integer.hashCode(requiredCount)
    }
    
    override fun toString(): String {
        // Only values of type SctResult are counted, and an empty map gives 0.
        val validScts = if (!scts.isEmpty()) scts.values.count {
            it is SctResult
        } else 0
        return "Failure: Too few trusted SCTs, required $requiredCount, found $validScts in ${SctMapFormatter.format(
            scts
        )}"
    }
}
