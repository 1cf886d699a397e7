/*
 * Shows an about page built from an HTML raw resource. The resource is read line by line, and its
 * %VERSION% placeholder is replaced with the app version and the catalog version. The result is
 * loaded into a WebView. A read error is logged and leaves the WebView without content.
 */
package de.renmeno.tourset.activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.utils.AppUpdateHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressumActivity extends ADACActivity {

	private final String VERSION_TAG = "%VERSION%";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_impressum);
		setTitle(R.string.impressum_activity_textview_top_bar_title);

		try {
			// Joins the two versions with a comma: app "X" and catalog "Y" give "X, Y".
			String version = AppUpdateHelper.getInstance().getCurrentApplicationVersion() + ", " + new ToursetCatalogDAO().getTourestCatalogVersion();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(
							getResources().openRawResource(R.raw.about)));

			StringBuilder outs = new StringBuilder();

			String line = null;
			try {
				while ((line = in.readLine()) != null) {
					// readLine strips line breaks and none are added back, so the HTML arrives as
					// a single line.
					outs.append(line);
				}
			} finally {
				in.close();
			}

			// put the app and catalog version in place of the placeholder
			int versionIndex = outs.indexOf(VERSION_TAG);
			// Only the first occurrence of the placeholder is replaced.
			outs.replace(versionIndex, versionIndex + VERSION_TAG.length(), version);

			String content = outs.toString();

			WebView wv = (WebView) this.findViewById(R.id.impresssum_webView);
			wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// The HTML is loaded as a UTF-8 string with no base URL.
			wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		} catch (IOException e) {
			Log.e("ImpressumActivity",
					"I/O Exception reading impressum file.");
			e.printStackTrace();

		}

		super.hideRightButton();
	}
}
