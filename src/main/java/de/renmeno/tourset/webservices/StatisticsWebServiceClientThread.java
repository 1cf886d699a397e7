/*
 * Reports usage events to a statistics endpoint with plain GET requests. A caller first sets the
 * target URL with setupURLForSelection or setupURLForAction and then runs the object; run needs
 * that order because urlString starts as null. If the URL does not answer 200, run stores it
 * through PendingStatisticsDAO so PendingStatisticsVisitor can retry it. accessStatisticsURL is
 * also called directly for those retries.
 */
package de.renmeno.tourset.webservices;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.PendingStatisticsDAO;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatisticsWebServiceClientThread implements Runnable {

	public enum StatisticsAction {

		DOWNLOAD("download"), UPDATE("update"), DELETE("delete"), SELECTION("selection");

		private String actionName;

		StatisticsAction(String actionName) {
			this.actionName = actionName;
		}

		public String getActionName() {
			return actionName;
		}
	}

	private static final String TAG = "StatisticWSClientThread";
	/**
	 * This value is built when the class loads, from a string resource, so the application context
	 * must exist before the class is first used.
	 */
	private static final String WEB_SERVICE_URL = ADACToursetsApplication.getAppContext().getString(R.string.url_ws_maps) + "/TourSetApp/TourSetAppBackend.aspx?OP=Stat&Action=";

	private String urlString;

	@Override
	public void run() {
		if (!accessStatisticsURL(urlString)) {
			PendingStatisticsDAO pendingStatisticsDAO = new PendingStatisticsDAO();
			pendingStatisticsDAO.insertPendingStatisticURL(urlString);
			Log.d(TAG, "Failed visiting statistics website. Added to database: " + urlString);
		}

	}

	/**
	 * The URL comes in as a parameter rather than from the field, so stored URLs can be retried
	 * too. Non-200 statuses and IOExceptions both give false.
	 */
	public boolean accessStatisticsURL(String urlString) {
		boolean result = false;
		try {
			HttpClient httpClient = HttpConnectionHelper.getHttpClient();
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				result = true;
				Log.d(TAG, "Visited statistics website: " + urlString);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setupURLForSelection(String label, boolean isToursetSelected) {
		String labelEncode = label;
		try {
			// Encoding turns spaces into '+' and reserved characters into percent escapes, e.g.
			// "A&B" becomes "A%26B".
			labelEncode = URLEncoder.encode(label, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Example: label "Tour A" with selection true gives
		// ...Action=selection&Label=Tour+A&TS=true.
		urlString = WEB_SERVICE_URL + StatisticsAction.SELECTION.getActionName() + "&Label=" + labelEncode + "&TS="
				+ (isToursetSelected ? "true" : "false");
	}

	public void setupURLForAction(StatisticsAction action, int toursetId) {
		// Example: UPDATE with id 7 gives ...Action=update&TourSetID=7.
		urlString = WEB_SERVICE_URL + action.getActionName() + "&TourSetID=" + toursetId;
	}
}
