/*
 * Declares the authentication contract. Login results and an optional registered user arrive as
 * streams. A string and a refresh flag are one-shot queries. Logout and account deletion are
 * Completables, and the login check and user id are synchronous.
 */
package app.auth2;

import app.membership.AdacRegisteredUser;
import app.state3.Optional2;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public interface AuthSession {
    Single<String> getAccountInfo();

    Flowable<AuthResult> getProfile();

    Flowable<Optional2<AdacRegisteredUser>> getSettings();

    Completable logout();

    boolean isLoggedIn();

    Single<Boolean> getRefreshInfo();

    Completable deleteAccount();

    String getUserId();

    /** The login state stream: NoOpResult when logged in, NotLoggedIn otherwise (getProfile). */
    default Flowable<AuthResult> getLoginState() {
        return getProfile();
    }
}
