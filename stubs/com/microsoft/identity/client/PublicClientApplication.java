/*
 * Signs in by posting a password grant from a background thread, keeps each account's latest token
 * in SharedPreferences as a JSON array, and answers the account, silent-token and sign-out calls
 * from that array; unlike MSAL, no browser opens and the callback's onCancel is never called.
 */
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for MSAL's PublicClientApplication (the served MSAL library first asks a fixed cloud
 * discovery host, so it can't stay on this machine; a sign-in service is not rebuilt). It signs in
 * without a browser: an interactive request posts the password grant to the authority's
 * {@code oauth2/v2.0/token} on the stand-in server (stubs/standin), which signs in the account its
 * data names, and calls back on the main thread. The signed-in accounts and their tokens are kept in
 * the app's SharedPreferences, so a restart keeps the sign-in; a silent request returns the kept
 * token, and removing an account signs it out.
 */
public class PublicClientApplication implements IMultipleAccountPublicClientApplication {
    private static final String CACHE = "com.microsoft.identity.client.account_credential_cache";
    private static final String ACCOUNTS = "accounts";

    private final SharedPreferences cache;
    private final String clientId;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, String clientId) {
        this.cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        this.clientId = clientId;
    }

    /** The application for the configuration file's client id; it contacts no host. */
    public static IMultipleAccountPublicClientApplication createMultipleAccountPublicClientApplication(
            Context context, File configFile) throws MsalException, InterruptedException {
        // Only client_id is read from the configuration file, unlike MSAL, which also takes the
        // authorities, redirect URI and account mode from it.
        try {
            String json = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
            return new PublicClientApplication(context.getApplicationContext(), new JSONObject(json).getString("client_id"));
        } catch (IOException | JSONException e) {
            throw new MsalClientException("invalid_configuration", "Unreadable configuration " + configFile + ": " + e);
        }
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        AuthenticationCallback callback = parameters.getCallback();
        new Thread(() -> {
            try {
                Result result = requestToken(parameters.getAuthority(), parameters.getScopes());
                keep(result);
                mainThread.post(() -> callback.onSuccess(result));
            } catch (MsalException e) {
                mainThread.post(() -> callback.onError(e));
            }
        }, "msal-stand-in").start();
    }

    @Override
    public synchronized List<IAccount> getAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        for (Result result : load()) {
            accounts.add(result.account);
        }
        return accounts;
    }

    @Override
    public synchronized boolean removeAccount(IAccount account) {
        List<Result> kept = load();
        boolean removed = kept.removeIf(result -> result.account.id.equals(account.getId()));
        store(kept);
        return removed;
    }

    @Override
    public synchronized IAuthenticationResult acquireTokenSilent(String[] scopes, IAccount account, String authority)
            throws MsalException {
        // The scopes and authority arguments are ignored and an expired token is never refreshed,
        // unlike MSAL, which tries its refresh token before it asks for an interactive sign-in.
        for (Result result : load()) {
            if (result.account.id.equals(account.getId())) {
                if (result.expiresOn.before(new Date())) {
                    throw new MsalUiRequiredException("no_tokens_found", "The kept token has expired; sign in again.");
                }
                return result;
            }
        }
        throw new MsalUiRequiredException("no_account_found", "No signed-in account " + account.getId());
    }

    /** Posts the password grant to {@code <authority>oauth2/v2.0/token}; the answer names the account. */
    private Result requestToken(String authority, List<String> scopes) throws MsalException {
        String base = authority.endsWith("/") ? authority : authority + "/";
        String form = "grant_type=password&client_id=" + encode(clientId) + "&scope=" + encode(String.join(" ", scopes));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + "oauth2/v2.0/token").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status != HttpURLConnection.HTTP_OK) {
                throw new MsalServiceException("http_" + status, "The token request was refused: " + status + " " + body);
            }
            JSONObject json = new JSONObject(body);
            JSONObject account = json.getJSONObject("account");
            // The authority ends in /<tenant>/<policy>/, and a B2C account's id names its policy.
            List<String> segments = new ArrayList<>();
            for (String segment : base.split("/")) {
                if (!segment.isEmpty()) segments.add(segment);
            }
            String policy = segments.get(segments.size() - 1);
            String tenant = segments.get(segments.size() - 2);
            return new Result(json.getString("access_token"), scopes.toArray(new String[0]),
                    new Date(System.currentTimeMillis() + json.optLong("expires_in", 3600) * 1000), tenant,
                    new Account(account.getString("id") + "-" + policy + "." + tenant, account.optString("username")));
        } catch (IOException e) {
            throw new MsalClientException("io_error", "The token request failed: " + e);
        } catch (JSONException e) {
            throw new MsalServiceException("invalid_response", "Unreadable token response: " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Keeps the result, in place of an earlier one of the same account. */
    private synchronized void keep(Result result) {
        List<Result> kept = load();
        kept.removeIf(old -> old.account.id.equals(result.account.id));
        kept.add(result);
        store(kept);
    }

    private List<Result> load() {
        List<Result> results = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(cache.getString(ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray scope = o.getJSONArray("scope");
                String[] scopes = new String[scope.length()];
                for (int j = 0; j < scopes.length; j++) scopes[j] = scope.getString(j);
                results.add(new Result(o.getString("access_token"), scopes, new Date(o.getLong("expires_on")),
                        o.getString("tenant_id"), new Account(o.getString("id"), o.optString("username"))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Unreadable account cache", e);
        }
        return results;
    }

    private void store(List<Result> results) {
        JSONArray array = new JSONArray();
        try {
            for (Result r : results) {
                JSONArray scope = new JSONArray();
                for (String s : r.scope) scope.put(s);
                array.put(new JSONObject().put("id", r.account.id).put("username", r.account.username)
                        .put("access_token", r.accessToken).put("scope", scope)
                        .put("expires_on", r.expiresOn.getTime()).put("tenant_id", r.tenantId));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        cache.edit().putString(ACCOUNTS, array.toString()).apply();
    }

    private static final class Account implements IAccount {
        final String id;
        final String username;

        Account(String id, String username) {
            this.id = id;
            this.username = username;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUsername() {
            return username;
        }
    }

    private static final class Result implements IAuthenticationResult {
        final String accessToken;
        final String[] scope;
        final Date expiresOn;
        final String tenantId;
        final Account account;

        Result(String accessToken, String[] scope, Date expiresOn, String tenantId, Account account) {
            this.accessToken = accessToken;
            this.scope = scope;
            this.expiresOn = expiresOn;
            this.tenantId = tenantId;
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public String[] getScope() {
            return scope;
        }

        @Override
        public Date getExpiresOn() {
            return expiresOn;
        }

        @Override
        public String getTenantId() {
            return tenantId;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
