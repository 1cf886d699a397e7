package consent2

/**
 * Defines vendor specific consent needs
 * @property vendorIds the needed vendor identifiers
 */
data class Vendor(
    val vendorIds: List<Any>
) : ConsentRequirement
