package backup

/** Handed to [app.auth.CouchbaseWrapper] by its factory; the wrapper keeps no state in it. */
class TokenStore
