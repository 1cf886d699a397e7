package de.renmeno.mobile.travelsuite.util.permissions

/**
 * Enum used as the result of a permission request.
 */
enum class PermissionResult { GRANTED, DENIED, DENIED_RATIONALE, NOT_FOUND }
