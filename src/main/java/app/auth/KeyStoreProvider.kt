package app.auth

/** Bound for [UserKeyProvider], which loads the Android keystore itself. */
class KeyStoreProvider
