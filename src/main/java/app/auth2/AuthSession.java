package app.auth2;

import reactive.BindingSource;
import reactive.ForecastStream;
import reactive.SingleTask;

/**
 * Only isLoggedIn and getUserId return plain values; the rest return reactive types.
 */
public interface AuthSession {
    SingleTask getAccountInfo();

    ForecastStream getProfile();

    ForecastStream getSettings();

    BindingSource getSessionToken();

    boolean isLoggedIn();

    SingleTask getRefreshInfo();

    BindingSource deleteAccount();

    String getUserId();
}
