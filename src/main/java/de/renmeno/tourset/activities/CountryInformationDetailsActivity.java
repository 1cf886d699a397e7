/*
 * Shows the country information for one category as a single HTML page in a WebView. onCreate
 * reads the category and an optional tourset from the intent. It then sets up the WebView so that
 * tapped links are handed to other apps, and starts LoadCountryInformationTask on the thread pool.
 * The task shows the activity indicator, then on a background thread queries the entries and their
 * addresses through the DAOs and builds one HTML document. Back on the UI thread it loads that
 * document and dismisses the indicator. The tourset is passed to both DAOs; when it is a family
 * set, it switches the top bar texts and the page style.
 */
package de.renmeno.tourset.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.AddressesDAO;
import de.renmeno.tourset.database.CountryInformationDAO;
import de.renmeno.tourset.models.Address;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.CountryInformation;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ActivityIndicator;

import java.util.List;

public class CountryInformationDetailsActivity extends ADACActivity {

    // pointer to webview
    private WebView webViewContent;

    // context
    private Context context;

    /**
     * Read from the intent; its name becomes the screen title and its ID selects which entries are
     * loaded.
     */
    private Category parentCategory;

    /**
     * Shown while the task runs and redisplayed on a configuration change.
     */
    private ActivityIndicator activityIndicator;

    // current set
    private Tourset currentTourset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_only_layout);

        context = this;
        activityIndicator = new ActivityIndicator(this, 73);

        Intent parentCategoryIntent = getIntent();
        // The intent must carry this extra: without it, getSerializableExtra returns null and the
        // setTitle call below throws a NullPointerException.
        parentCategory = (Category) parentCategoryIntent.getSerializableExtra(getString(R.string.extra_category));

        // set screen caption
        setTitle(parentCategory.getName());
        // The tourset is optional; when it is null, null is handed to the DAOs and the page uses
        // the default style.
        if (parentCategoryIntent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) parentCategoryIntent.getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            currentTourset = null;
        }

        if (currentTourset != null && currentTourset.getFamily()) {
            setTopBarTextsToFamily();
        }

        hideRightButton();

        webViewContent = (WebView) findViewById(R.id.webView_adac_mobile_site_activity);
        WebSettings webSettings = webViewContent.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        // Lays the page out at device width, which matches the viewport meta tag built into the
        // generated HTML.
        webSettings.setUseWideViewPort(false);

        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Uri.parse(url).getScheme() == null) {
                    url = "http://" + url;
                }
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles this link; it is not opened.
                }
                // Returning true stops the WebView from loading the link itself, so the generated
                // page stays on screen.
                return true;
            }
        });

        LoadCountryInformationTask loadCountryInformationTask = new LoadCountryInformationTask();
        // THREAD_POOL_EXECUTOR lets the load run in parallel with other AsyncTasks, instead of
        // queuing behind them on the default serial executor.
        loadCountryInformationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parentCategory);

    }

    // redisplay the activity indicator when the configuration changes
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityIndicator != null) {
            // The indicator is redisplayed only while it is showing, so a load that has already
            // finished does not bring it back.
            if (activityIndicator.isShowing()) {
                activityIndicator.redisplay();
            }
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is the reverse of a forward slide: the previous screen comes in from the
        // left and this one leaves to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * load html data into webview
     */
    private class LoadCountryInformationTask extends AsyncTask<Category, Void, String> {

        @Override
        protected void onPreExecute() {
            // The show call is posted to the root view's message queue, and the dismiss call in
            // onPostExecute is posted to the same queue later, so the dismiss always runs after
            // the show.
            findViewById(R.id.linearLayout_activity_country_information_details_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.show();
                }
            });
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Category... params) {
            // Only the first argument is read; execute passes exactly one category.
            int categoryId = params[0].getId();

            CountryInformationDAO countryInformationDAO = new CountryInformationDAO(currentTourset);
            List<CountryInformation> countryInformationList = countryInformationDAO.getCountryInformationByCategory(categoryId);
            String htmlContent = buildHtmlContent(countryInformationList);
            return htmlContent;
        }

        private String buildHtmlContent (List<CountryInformation> countryInformationList) {
            StringBuilder builder;
            // Family sets get the ComicSans font from the app's assets with larger text; other
            // sets use the system sans-serif font.
            if (currentTourset != null && currentTourset.getFamily()) {
                builder = new StringBuilder("<html><style type=\"text/css\"> @font-face { font-family: ComicSans; src: url(\"file:///android_asset/fonts/ComicSans.ttf\")} body { font-family: ComicSans; font-size:18; line-height:28px; color:rgb(51,51,51);} table { font-family: ComicSans; font-size:18; line-height:18px; width:100%; color:rgb(51,51,51);} h1, h2, h3, h4 { font-family: ComicSans; } h1 {margin-bottom:13px;} h2 { margin-bottom:13px;} h3 { margin-bottom:13px;} h4 { margin-bottom:0px;}</style><head><meta name='viewport' content='target-densitydpi=medium-dpi, width=device-width, initial-scale=1.0, maximum-scale=1.0'></head><body><p>");
            } else {
                builder = new StringBuilder("<html><style type=\"text/css\"> body { font-family: system, sans-serif; font-size:12pt; font-weight:500; line-height:25px; color:rgb(51,51,51);} table { font-family: system, sans-serif; font-size:12pt; font-weight:500; line-height:18px; width:100%; color:rgb(51,51,51);} h1, h2, h3, h4 { font-family: system, sans-serif; font-weight:600; } h1 {margin-bottom:13px;} h2 { margin-bottom:13px;} h3 { margin-bottom:13px;} h4 { margin-bottom:0px;}</style><head><meta name='viewport' content='target-densitydpi=medium-dpi, width=device-width, initial-scale=1.0, maximum-scale=1.0'></head><body><p>");
            }
            AddressesDAO addressesDAO = new AddressesDAO(currentTourset);
            // The images of all entries come first, in list order, followed by every entry's text
            // and addresses.
            for (CountryInformation countryInformation : countryInformationList) {
                builder.append(countryInformation.getHtmlCountryInformationImage());
             }
            for (CountryInformation countryInformation : countryInformationList) {
                String htmlCountryInformationString = countryInformation.getHtmlCountryInformationString();
                // add http if html has no http in link <a href="
                if (htmlCountryInformationString.contains("<a href=") &&
                        !htmlCountryInformationString.contains("<a href=\"www") &&
                        !htmlCountryInformationString.contains("<a href=\"http") &&
                        !htmlCountryInformationString.contains("<a href=\"https")) {
                    htmlCountryInformationString = htmlCountryInformationString.replace("<a href=\"","<a href=\"http://");
                }
                builder.append(htmlCountryInformationString);
                // now check if there are addresses
                List<Address> addressList = addressesDAO.getAddressesForCountryInformation(countryInformation.getId());
                // Each address of the entry becomes its own paragraph right after the entry text;
                // an entry without addresses adds nothing.
                for (Address address : addressList) {
                    builder.append("<p>");
                    builder.append(address.getHtmlAddressString((context)));
                    builder.append("</p>");
                }
            }
            // Closes the paragraph opened at the end of the header.
            builder.append("</p></body></html>");
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String htmlContent) {
            // There is no base URL, and the utf-8 encoding matches the default set on the
            // WebSettings in onCreate.
            webViewContent.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
            webViewContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            findViewById(R.id.linearLayout_activity_country_information_details_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.dismiss();
                }
            });

            super.onPostExecute(htmlContent);
        }
    }

}
