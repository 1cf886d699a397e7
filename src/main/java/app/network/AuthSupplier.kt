package app.network

/** The core part's auth hook-up: the host app hands in where OAUTH requests take their token from. */
interface AuthSupplier {
    var tokenSupplier: SessionSource?
}
