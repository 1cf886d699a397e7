/*
 * Shows either a bundled HTML file from raw resources (extra "HTML_FILE") or a web address (extra
 * "WEBSITE"). A transparent spinner stays up until ChromeClient reports 85 percent progress. Links
 * tapped in the page open in an outside app. A load error shows a no-connection dialog, and its OK
 * button, handled by buttonPositiveClick, closes the activity.
 */
package de.renmeno.tourset.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.renmeno.tourset.R;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.utils.TransparentActivityIndicator;

public class InformationWebViewActivity extends ADACActivity implements
		BasicPopupButtonListener {
	private BasicDialogFragment dialogFragmentinformationWebViewActivity;
	private TransparentActivityIndicator progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_only_layout);

		// The dialog is built once and reused for every load error.
		dialogFragmentinformationWebViewActivity = BasicDialogFragment
				.getInstance(getString(R.string.popup_warning),
						getString(R.string.popup_no_internet_message),
						getString(R.string.popup_ok));
		dialogFragmentinformationWebViewActivity.setBasicPopupButtonListener(this);

		WebView webview = (WebView) findViewById(R.id.webView_adac_mobile_site_activity);

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Each load error calls show on the same dialog fragment.
				dialogFragmentinformationWebViewActivity.show(getSupportFragmentManager(), "dialog");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// links are opened outside of this web view
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the device handles this link; it is not opened.
				}

				// Returning true stops the WebView from loading the link itself, even when no app
				// could open it.
				return true;
			}
		});

		
		final Intent intent = getIntent();
		String filename = intent.getStringExtra("HTML_FILE");
		String website = intent.getStringExtra("WEBSITE");
        webview.setWebChromeClient(new ChromeClient());
        
        // When both extras are present, HTML_FILE wins.
        if (filename != null) {
      	  progress = TransparentActivityIndicator.show(this, "", "");
          webview.loadUrl("file:///android_res/raw/"+filename);
        } else if (website != null) {
      	  progress = TransparentActivityIndicator.show(this, "", "");
          webview.loadUrl(website);
        }

		super.hideRightButton();
	}
	
    private class ChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // The spinner goes at 85 percent, before loading completes; later progress calls
            // dismiss again.
            if (newProgress >= 85)    // progress runs up to 100
            {
            	progress.dismiss();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

	@Override
	public void buttonPositiveClick(DialogInterface dialog) {
		// Only the no-connection dialog's OK button finishes the activity; other dialogs that use
		// this listener are ignored.
		if(dialogFragmentinformationWebViewActivity != null && dialog.equals(dialogFragmentinformationWebViewActivity.getDialog()))
		{
			dialog.dismiss();
			this.finish();
		}		
	}
}
