/*
 * Holds the settings IdentityApi reads on every call: the server url its endpoints are joined to,
 * the client id and secret for the token call's Basic header, the trust flag handed to the
 * connection setup, and the context from which the general error answers are made. There are no
 * checks; a field left unset stays null.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import android.content.Context;

/**
 * Connection configuration of the identity web service: server, client credentials and ssl mode.
 */
public class IdentityApiModel
{
    private String serverUrl;
    private String clientId;
    private String clientSecret;
    private Boolean trustAllServers;
    private Context context;

    public String getServerUrl() { return serverUrl; }
    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getClientSecret() { return clientSecret; }
    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }
    public Boolean getTrustAllServers() { return trustAllServers; }
    public void setTrustAllServers(Boolean trustAllServers) { this.trustAllServers = trustAllServers; }
    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
}
