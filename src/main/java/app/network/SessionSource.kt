package app.network

/** Gives the signed-in user's access token for OAUTH requests, or null when there is none. */
interface SessionSource {
    fun getToken(): String?
}
