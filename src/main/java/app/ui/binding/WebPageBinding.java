/*
 * Holds a toolbar and a WebView under a ConstraintLayout root. The constructor stores them and
 * getRoot returns the root. Any WebView setup, such as settings or loading a page, is left to
 * whoever uses the webView field, since this class does none.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final MainToolbar toolbar;
    public final WebView webView;

    public WebPageBinding(
        ConstraintLayout rootView,
        MainToolbar toolbar,
        WebView webView
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
