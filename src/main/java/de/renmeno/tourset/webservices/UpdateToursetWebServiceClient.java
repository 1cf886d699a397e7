/*
 * Asks the backend which downloaded toursets have newer versions. getUpdatedTourset appends one
 * V<id>=<version> query pair per downloaded tourset and GETs the URL synchronously. Each element
 * of the JSON array reply becomes an UpdateToursetparsedObject holding id, SQLite URL and version.
 * An empty input list returns an empty list without any request.
 */
package de.renmeno.tourset.webservices;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.UpdateToursetparsedObject;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdateToursetWebServiceClient {

	public static final String TAG = "UpdateToursetWSClient";
	/**
	 * As an instance field, the string resource is read each time a client object is created.
	 */
	private final String TOURSET_UPDATE_URL = ADACToursetsApplication.getAppContext().getString(R.string.url_ws_maps)
			+ "/TourSetApp/TourSetAppBackend.aspx?OP=Version";

	public ArrayList<UpdateToursetparsedObject> getUpdatedTourset(ArrayList<Tourset> list) throws IOException {
		ArrayList<UpdateToursetparsedObject> parsedObject = new ArrayList<>();
		if (list.isEmpty()) {
			return parsedObject;
		}
		String updateUrl = TOURSET_UPDATE_URL;
		// Null entries and toursets that are not downloaded are skipped. Example: downloaded ids 3
		// (version 2) and 9 (version 5) give ...OP=Version&V3=2&V9=5. If none qualify, the bare
		// URL is still requested.
		for (Iterator<Tourset> iterator = list.iterator(); iterator.hasNext();) {
			Tourset tourset = iterator.next();
			if ((tourset != null) && tourset.isDownloaded()) {
				updateUrl += ("&V" + tourset.getId() + "=" + tourset.getVersion());
			}
		}

		try {
			HttpClient httpClient = HttpConnectionHelper.getHttpClient();
			HttpGet getTourset = new HttpGet(updateUrl);
			HttpResponse result;

			result = httpClient.execute(getTourset);

			StatusLine statusLine = result.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				result.getEntity().writeTo(out);
				out.close();
				String response = out.toString();
				if (response != null && response.length() > 0) {
					// The reply must be a JSON array whose objects each hold TourSetID, Version
					// and SQLite; an empty body gives an empty list.
					JSONArray jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						int tourSetId = jsonArray.getJSONObject(i).getInt("TourSetID");
						String version = jsonArray.getJSONObject(i).getString("Version");
						String url = jsonArray.getJSONObject(i).getString("SQLite");
						parsedObject.add(new UpdateToursetparsedObject(tourSetId, url, version));
					}
				}
			} else {
				// A non-200 status releases the connection, then throws IOException with the
				// reason phrase to the caller.
				result.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}

		} catch (JSONException e) {
			// One malformed element discards the entries already parsed, so the caller gets either
			// all updates or none.
			parsedObject = new ArrayList<>();
			Log.e(TAG, "Error in UpdateToursetWebServiceClient.getUpdatedTourset - trying to parse version URL web service JSON response", e);
		}
		return parsedObject;
	}

}
