/*
 * Carries only the authority, scopes and callback of an interactive token request; the activity,
 * prompt and query-string parameters are dropped here, unlike MSAL, whose builder keeps them for
 * the browser sign-in.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for MSAL's interactive request parameters (stubs/com/microsoft/identity/client is the
 * sign-in stand-in): the authority, scopes and callback. With no browser, the activity, prompt and
 * query parameters change nothing.
 */
public class AcquireTokenParameters {
    private final String authority;
    private final List<String> scopes;
    private final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        authority = builder.authority;
        scopes = builder.scopes;
        callback = builder.callback;
    }

    public String getAuthority() {
        return authority;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public AuthenticationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String authority;
        private List<String> scopes = new ArrayList<>();
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder withAuthorizationQueryStringParameters(List<Map.Entry<String, String>> parameters) {
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
