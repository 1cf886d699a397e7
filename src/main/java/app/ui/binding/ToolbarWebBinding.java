/*
 * Holds a ConstraintLayout root with a MainToolbar and a WebView, both supplied by the caller;
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

public final class ToolbarWebBinding implements androidx.viewbinding.ViewBinding {

    public final MainToolbar mainToolbar;

    public final ConstraintLayout rootView;

    public final WebView wvSubContent;

    /**
     * The toolbar comes first, then the WebView; their distinct types mean the compiler rejects a
     * swapped call.
     */
    public ToolbarWebBinding(ConstraintLayout rootView, MainToolbar mainToolbar, WebView wvSubContent) {
        this.rootView = rootView;
        this.mainToolbar = mainToolbar;
        this.wvSubContent = wvSubContent;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
