package common.core.breakdown.service.data

/**
 * The kind of breakdown a service request is for, as the type lists offer it.
 */
enum class ServiceRequestType {
    ENGINE,
    TYRES,
    KEY,
    ACCIDENT,
    OTHER
}
