/*
 * Shows a bundled HTML news page in a WebView with JavaScript enabled and keeps every link the
 * page follows from loading inside the WebView. A link to either fixed close URL starts
 * MainActivity and finishes this activity. A mailto link becomes a send-mail intent, and any other
 * link is handed to an external app through ACTION_VIEW. If no app can handle an intent, the click
 * is silently ignored.
 */
package de.renmeno.tourset.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.renmeno.tourset.R;

public class WhatIsNewActivity extends ADACActivity {
    private final String NEWS_URL = "file:///android_res/raw/news.html";
    /**
     * Matched with equals, so a trailing slash or query string makes the URL miss this check and
     * open externally instead.
     */
    private final String HTTP_TO_CLOSE_WEB_VIEW = "http://www.club.example/tourset/CloseWhatIsNew";
    private final String HTTPS_TO_CLOSE_WEB_VIEW = "https://www.club.example/tourset/CloseWhatIsNew";
    private WebView webView;

    @Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.webview_only_layout);
		setEnabledBackButton(false);

        webView = (WebView) findViewById(R.id.webView_adac_mobile_site_activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, tapping a link to the https close URL lands here, while the same
                // URL with "?x=1" falls through to the external-browser branch.
                if( url.equals( HTTP_TO_CLOSE_WEB_VIEW ) || url.equals( HTTPS_TO_CLOSE_WEB_VIEW ) ) {
                    // clicked on "go to mein tourset" button

                    // call mein tourset activity and finish current
                    Intent intent = new Intent(WhatIsNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    WhatIsNewActivity.this.finish();
                    // Returning true tells the WebView not to load the URL itself; every branch
                    // returns true, so the page itself never navigates.
                    return true;
                } else if( url.startsWith("mailto:") ) {
                    // clicked on link that is type of email
                    MailTo mt = MailTo.parse(url);
                    // MailTo.parse splits the mailto URL into address, subject, body and cc; any
                    // part missing from the URL comes back null.
                    Intent emailIntent = newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device handles mail; the link is not opened.
                    }
                } else {
                    // clicked on any other link
                    if (Uri.parse(url).getScheme() == null)
                        url = "http://" + url;
                    Intent externalBrowserIntent = new Intent(Intent.ACTION_VIEW);
                    externalBrowserIntent.setData(Uri.parse( url ) );
                    try {
                        startActivity(externalBrowserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device handles this link; it is not opened.
                    }
                }
                return true;
            }
        } );
        // Set after the client is installed, so links on the loaded page are intercepted from the
        // first click.
        webView.loadUrl(NEWS_URL);

		super.hideRightButton();
	}

    /**
     * EXTRA_EMAIL and EXTRA_CC take String arrays; a null cc is put as a null extra rather than a
     * one-element array holding null.
     */
    private Intent newEmailIntent(String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        // The message/rfc822 type lets the chooser offer apps that handle email messages.
        intent.setType("message/rfc822");
        return intent;
    }
}
