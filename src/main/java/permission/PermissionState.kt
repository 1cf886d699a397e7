package permission

/**
 * What a permission check found: held, refused (with or without the platform asking for an
 * explanation), or not a permission that this platform declares.
 */
enum class PermissionState {
    GRANTED,
    DENIED,
    DENIED_RATIONALE,
    NOT_FOUND
}
