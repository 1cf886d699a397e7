package shared.app.feature.breakdown.data

/**
 * The assistance system takes no requests now (APIL system status SystemAvailable false).
 */
class SystemUnavailableException : RuntimeException("Breakdown assistance system unavailable")
