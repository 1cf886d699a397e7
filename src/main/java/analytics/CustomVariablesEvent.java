/*
 * Sends the entries of the customVariables map as one tracking call. The fill method turns each
 * map entry into a JSON object with "name" and "value" keys and collects them in an array. It
 * writes that array's text into a fresh holder together with the tracker's site id and its stored
 * visitor id. For trackers that are not anonymous it also adds the user and device ids, then hands
 * the holder to tracker.track. The build method returns an empty holder made with the same two
 * arguments.
 */
package analytics;

import app.solver.TypedHolder;

import core.BaseHit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger;
import logging.LoggerRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracker.Tracker;

public final class CustomVariablesEvent extends BaseHit {
    public HashMap customVariables;

    @Override // core.BaseHit
    public final TypedHolder build() {
        return new TypedHolder(1, 14);
    }

    @Override // core.BaseHit
    public final void fill(Tracker tracker) {
        JSONArray variables = new JSONArray();
        // The raw map is cast to typed entries. customVariables must be assigned before fill runs,
        // or this line throws NullPointerException.
        for (Map.Entry entry : (Set<Map.Entry>) this.customVariables.entrySet()) {
            JSONObject variable = new JSONObject();
            try {
                variable.put("name", entry.getKey());
                variable.put("value", entry.getValue());
            } catch (JSONException exception) {
                LoggerRegistry.tagged("PIWIK:TrackHelper");
                Logger.logWarn(entry.getKey());
            }
            variables.put(variable);
        }
        TypedHolder typedHolder = new TypedHolder(1, 14);
        typedHolder.putString(47, tracker.siteId);
        // The visitor id comes from the tracker's preferences, with null passed as the default
        // when the key is absent.
        typedHolder.putString(55, tracker.getPreferences().getString("tracker.visitorid", null));
        typedHolder.putString(50, variables.toString());
        if (!tracker.anonymous) {
            typedHolder.putString(48, null);
            // A null or empty id is left out, so these keys appear only with a real value.
            if (tracker.getUserId() != null && !tracker.getUserId().equals("")) {
                typedHolder.putString(54, tracker.getUserId());
            }
            if (tracker.getDeviceId() != null && !tracker.getDeviceId().equals("")) {
                typedHolder.putString(49, tracker.getDeviceId());
            }
        }
        tracker.track(typedHolder);
    }

    public CustomVariablesEvent(Object owner, int kind) {
        super(owner, kind);
    }
}
