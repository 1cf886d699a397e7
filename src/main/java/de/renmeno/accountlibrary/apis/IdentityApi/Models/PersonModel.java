/*
 * Builds the person's JSON as its setters are called, each value under its own key, and
 * RegistrationModel.setPerson places that object in the request.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The person part of a registration, as the web service reads it.
 */
public class PersonModel
{
    private final JSONObject json = new JSONObject();

    public void setAnrede(String anrede) { put("Anrede", anrede); }
    public void setFirma(String firma) { put("Firma", firma); }
    public void setVorname(String vorname) { put("Vorname", vorname); }
    public void setNachname(String nachname) { put("Nachname", nachname); }

    JSONObject toJson() { return json; }

    private void put(String name, Object value)
    {
        // A JSONException becomes an unchecked IllegalArgumentException, so the setters need no
        // throws clause.
        try { json.put(name, value); } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }
}
