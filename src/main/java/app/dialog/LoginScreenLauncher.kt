package app.dialog

/** Opens the login screen; LoginCoordinator is the app's launcher. */
interface LoginScreenLauncher
