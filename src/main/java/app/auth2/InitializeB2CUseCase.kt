package app.auth2

/** Loads the B2C config and creates the MSAL application, once. */
class InitializeB2CUseCase(val b2CAuthController: B2CAuthController) {
    fun initialize() = b2CAuthController.initialize()
}
