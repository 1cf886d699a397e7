/*
 * Holds a divider and two ScalableTextView texts over a ConstraintLayout root, and getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;
import androidx.viewbinding.ViewBinding;

public final class ScalableTextPairBinding2 implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View divider;
    public final ScalableTextView titleText;
    public final ScalableTextView subtitleText;

    /**
     * titleText and subtitleText have the same type, so the compiler does not check their order.
     * The divider is a plain View and may be any view type.
     */
    public ScalableTextPairBinding2(ConstraintLayout rootView, View divider, ScalableTextView titleText, ScalableTextView subtitleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
