/*
 * WebView client whose behavior depends on the kind number given at construction, with the
 * fragment cast to the matching type inside each callback. Kind 0 serves a LicensesDetailFragment:
 * after each resource load it syncs the back-press callback with WebView history, and it sends
 * every link that has a URL to an external VIEW intent. Kind 1 serves a WebViewFragment: it shows
 * the progress bar when a page starts if the fragment asks for it, and when the page finishes it
 * hides the bar and sets the toolbar title. Callbacks a kind does not handle fall back to the
 * default WebViewClient behavior.
 */
package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.resources2.ViewIds;
import app.webview.WebViewFragment;

import com.google.android.material.appbar.MaterialToolbar;
import app.util.ViewHelpers;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import android.webkit.WebViewClient;

public final class FragmentWebViewClient extends WebViewClient {

    /**
     * 0 selects license-page behavior and 1 web-page behavior. The value must match the fragment's
     * real type, or the casts in the callbacks throw ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentWebViewClient(Fragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;

    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        switch (kind) {
            case 0: {
                super.onLoadResource(webView, url);
                // After each resource load, the back callback is enabled exactly when the WebView
                // can go back; a null view counts as unable.
                OnBackPressedCallback onBackPressedCallback = ((LicensesDetailFragment) this.fragment).onBackPressedCallback;
                onBackPressedCallback.setEnabled(webView != null ? webView.canGoBack() : false);
                return;
            }
            default:
                super.onLoadResource(webView, url);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (kind) {
            case 1: {
                super.onPageFinished(webView, url);
                // The title stays null if the view is null or reports no title, and then the
                // toolbar is left unchanged.
                String title = null;
                if (webView != null) {
                    title = webView.getTitle();
                }
                if (title != null) {
                    WebViewFragment webViewFragment = (WebViewFragment) fragment;
                    // requireView throws IllegalStateException once the fragment's view is gone;
                    // findViewById may return null, which is checked next.
                    MaterialToolbar uiToolbar = (MaterialToolbar) webViewFragment.requireView().findViewById(ViewIds.uiToolbar);
                    if (uiToolbar != null) {
                        // A page title set on the fragment wins over the document title. For
                        // example, a fragment title of Help and a document title of Index shows
                        // Help.
                        String toolbarTitle = (webViewFragment.getPageTitle() != null) ? webViewFragment.getPageTitle() : title;
                        uiToolbar.setTitle(toolbarTitle);
                    }
                }
                // For kind 1 the progress bar is hidden on every finish, even when no title was
                // found.
                ProgressBar progressBar = (ProgressBar) ((WebViewFragment) fragment).requireView().findViewById(ViewIds.uiProgressBar);
                if (progressBar != null) {
                    ViewHelpers.setVisible(progressBar, false);
                }
                return;
            }
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (kind) {
            case 1: {
                super.onPageStarted(webView, url, bitmap);
                WebViewFragment webViewFragment = (WebViewFragment) this.fragment;
                ProgressBar progressBar = (ProgressBar) webViewFragment.requireView().findViewById(ViewIds.uiProgressBar);
                if (progressBar != null) {
                    // Visibility follows the fragment's showProgress value, so a fragment
                    // returning false never shows the bar during loads.
                    ViewHelpers.setVisible(progressBar, webViewFragment.getShowProgress());
                }
                return;
            }
            default:
                super.onPageStarted(webView, url, bitmap);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (kind) {
            case 0: {
                // A non-null request with a non-null URL opens outside this WebView through an
                // ACTION_VIEW intent, and returning true stops the WebView from loading it. Only a
                // null request or URL lets the WebView load normally, and startActivity throws
                // ActivityNotFoundException if no app handles the URL.
                if (webResourceRequest != null) {
                    Uri uri = webResourceRequest.getUrl();
                    if (uri != null) {
                        ((LicensesDetailFragment) fragment).startActivity(new Intent("android.intent.action.VIEW", uri));
                        return true;
                    }
                }
                return false;
            }
            default:
                // Kind 1 and any other kind keep the default navigation decision.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
