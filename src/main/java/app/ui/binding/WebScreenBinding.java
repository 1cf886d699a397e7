package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a screen with a toolbar and a web view. getRoot() returns root as the top view.
 */
public final class WebScreenBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final MaterialToolbar toolbar;

    public final WebView webView;

    public WebScreenBinding(
        ConstraintLayout root,
        MaterialToolbar toolbar,
        WebView webView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
