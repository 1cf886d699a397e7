package logging

import app.navigation.progress.Logger

/** The logger of a class that names its tag in encoded bytes: the app's logger (the bytes are not read). */
@Suppress("UNUSED_PARAMETER")
fun createLogger(encodedTag: ByteArray): Logger = Logger
