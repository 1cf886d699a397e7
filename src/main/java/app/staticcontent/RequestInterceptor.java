/*
 * Declares one callback that can answer a WebView request with a WebResourceResponse.
 */
package app.staticcontent;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface RequestInterceptor {
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
