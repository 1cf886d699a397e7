/*
 * Finds where a tourset's SQLite database can be downloaded and builds the URL of its comment
 * database. getToursetDatabaseURL GETs the backend with the tourset id appended, strips the square
 * brackets the service wraps around its JSON, and reads the SQLite field as a URL.
 * getCommentDatabaseUrl only puts the id into a configured template. The first method blocks on
 * network I/O.
 */
package de.renmeno.tourset.webservices;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ToursetDatabaseWebServiceClient {

	/**
	 * The id is appended right after "Action=", so id 5 requests ...Action=5.
	 */
	private final static String getToursetUrl = ADACToursetsApplication.getAppContext()
			.getString(R.string.url_ws_maps) + "/TourSetApp/TourSetAppBackend.aspx?OP=Stat&Action=";
	private static final String COMMENT_DATABASE_URL = ADACToursetsApplication.getAppContext()
			.getString(R.string.url_comment_database);
	private final static String sqliteAttributeName = "SQLite";

	public ToursetDatabaseWebServiceClient() {
	}

	/**
	 * Returns null when the body is empty or cannot be parsed. A non-200 status or an I/O error is
	 * thrown as IOException, and an invalid URL as MalformedURLException, an IOException subtype.
	 */
	public URL getToursetDatabaseURL(Tourset tourset) throws SocketTimeoutException, IOException {
		URL url = null;
		try {
			HttpClient httpClient = HttpConnectionHelper.getHttpClient();
			HttpGet getTourset = new HttpGet(getToursetUrl + tourset.getId());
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
					// this service adds brackets at begin and end of json string -> remove them
					if (response.charAt(0) == '[') {
						// replaceFirst takes a regex, so the bracket must be escaped; only the
						// first one is removed.
						response = response.replaceFirst("\\[", "");
					}
					// Example: [{"SQLite":"x"}] becomes {"SQLite":"x"} before parsing.
					if (response.charAt(response.length() - 1) == ']') {
						response = response.substring(0, response.length() - 1);
					}
					
					JSONObject jsonObject = new JSONObject(response);
					
					String urlString = jsonObject.getString(sqliteAttributeName);
					url = new URL(urlString);
					System.out.println(response);
				}
			} else {
				// Closing the content stream releases the connection before the status becomes an
				// exception.
				result.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}

		} catch (ClientProtocolException e) {
			// Protocol errors are logged and swallowed, so the caller gets null rather than an
			// exception.
			System.out
					.println("Error in ToursetDatabaseWebServiceClient.getToursetDatabseURL - trying to call service responsible for retrieve database URL");
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			}
			e.printStackTrace();
		} catch (JSONException e) {
			System.out
					.println("Error in ToursetDatabaseWebServiceClient.getToursetDatabseURL - trying to parse database URL web service JSON response");
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			}
			e.printStackTrace();
		}
		return url;
	}

	public String getCommentDatabaseUrl(Tourset tourset) {

		// Only the first TSID placeholder is replaced; a template ending in /TSID.db with id 5
		// ends in /5.db.
		return ToursetDatabaseWebServiceClient.COMMENT_DATABASE_URL.replaceFirst("TSID", "" + tourset.getId());
	}
}
