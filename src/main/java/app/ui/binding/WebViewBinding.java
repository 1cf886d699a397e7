/*
 * Holds a ConstraintLayout root with a loading ProgressBar and a WebView, both supplied by the
 * caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding implements androidx.viewbinding.ViewBinding {

    public final ProgressBar pbWebLoading;

    public final ConstraintLayout rootView;

    public final WebView wvWebview;

    /**
     * The progress bar comes before the WebView in the arguments.
     */
    public WebViewBinding(ConstraintLayout rootView, ProgressBar pbWebLoading, WebView wvWebview) {
        this.rootView = rootView;
        this.pbWebLoading = pbWebLoading;
        this.wvWebview = wvWebview;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
