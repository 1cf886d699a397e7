package app.auth

/**
 * Handed with the user repository to the personal data pullers (PullerWrapperFactory, PullerStatusListener),
 * which read no member of it.
 */
class SessionMapper
