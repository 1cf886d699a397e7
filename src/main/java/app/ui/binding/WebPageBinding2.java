/*
 * Holds a ConstraintLayout root with a MaterialToolbar and a WebView, stored exactly as passed to
 * the constructor. Nothing here inflates views, looks them up or configures the WebView.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialToolbar toolbar;
    public final WebView webView;

    public WebPageBinding2(
            ConstraintLayout     rootView,
            MaterialToolbar      toolbar,
            WebView              webView) {
        this.rootView = rootView;

        this.toolbar = toolbar;
        this.webView = webView;
    }


    @Override
    public View getRoot() {
        return rootView;
    }
}
