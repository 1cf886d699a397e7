/*
 * Holds a logout function; the variant argument is accepted but not stored.
 */
package app.config2

import app.auth.LogoutFunction

class RequestedScopesHolder(
    val requestedScopesProvider: LogoutFunction,
    @Suppress("UNUSED_PARAMETER")
    variant: Int,
)
