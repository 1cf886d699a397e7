/*
 * Holds a ConstraintLayout root, a MainToolbar and a WebView, as given to the constructor. No
 * inflation, lookup or WebView configuration happens in this class.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

import androidx.viewbinding.ViewBinding;

public final class MainWebBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MainToolbar toolbar;
    public final WebView webView;

    public MainWebBinding(ConstraintLayout rootView,
            MainToolbar toolbar,
            WebView webView) {
        this.rootView = rootView;

        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
