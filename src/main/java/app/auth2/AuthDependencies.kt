/*
 * Groups the B2CAuthController and MsalAuthRepository instances so they travel together as one
 * constructor argument.
 */
package app.auth2

class AuthDependencies(
    val b2cConfigsCache: B2CAuthController,
    val msalAuthRepository: MsalAuthRepository
)
