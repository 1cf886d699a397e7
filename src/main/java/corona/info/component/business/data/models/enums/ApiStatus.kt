package corona.info.component.business.data.models.enums

/**
 * Whether the corona info service is up, as its status endpoint reports it.
 */
enum class ApiStatus {
    UP,
    DOWN
}
