package app.auth2

/**
 * The token refresh use case that the activity graph hands to the login view model, which keeps
 * no reference to it and calls nothing on it.
 */
class ForceRefreshTokenUseCase
