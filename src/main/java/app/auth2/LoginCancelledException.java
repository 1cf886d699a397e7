/*
 * Throwable that signals a cancelled login, shared through a single INSTANCE.
 */
package app.auth2;

public final class LoginCancelledException extends Throwable {

    public static final LoginCancelledException INSTANCE = new LoginCancelledException();
}
