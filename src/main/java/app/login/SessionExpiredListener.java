/*
 * A single-method callback that takes nothing and returns nothing, so a lambda can implement it.
 */
package app.login;

public interface SessionExpiredListener {
    void onSessionExpired();
}
