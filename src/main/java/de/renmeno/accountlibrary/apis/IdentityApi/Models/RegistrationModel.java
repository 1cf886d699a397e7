/*
 * Gathers the registration fields into one JSON object as the setters are called, and
 * IdentityApi.register posts toJson() as it is. Setting a field again replaces its value under the
 * same key.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A registration request, as the web service reads it.
 */
public class RegistrationModel
{
    private final JSONObject json = new JSONObject();

    public void setMglNo(String mglNo) { put("MglNo", mglNo); }
    public void setEmail(String email) { put("Email", email); }
    public void setPostleitzahl(String postleitzahl) { put("Postleitzahl", postleitzahl); }
    public void setPassword(String password) { put("Password", password); }
    public void setPasswordConfirmed(String passwordConfirmed) { put("PasswordConfirmed", passwordConfirmed); }
    /**
     * The roles list becomes a JSON array of its strings under "Rollen".
     */
    public void setRollen(List<String> rollen) { put("Rollen", new JSONArray(rollen)); }
    public void setProcessUrl(String processUrl) { put("ProcessUrl", processUrl); }
    /**
     * The person is nested as its own JSON object under "Person".
     */
    public void setPerson(PersonModel person) { put("Person", person.toJson()); }

    /**
     * Returns the field itself, not a copy, so setters called later still change it.
     */
    public JSONObject toJson() { return json; }

    private void put(String name, Object value)
    {
        try { json.put(name, value); } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }
}
