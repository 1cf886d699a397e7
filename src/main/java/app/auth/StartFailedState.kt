/*
 * Replication state carrying the Throwable that made starting fail, printed as
 * StartFailed(cause=...).
 */
package app.auth

data class StartFailedState(val cause: Throwable) : ReplicationState() {
    override fun toString(): String = "StartFailed(cause=$cause)"
}
