/*
 * Pairs a ConstraintLayout root with a single scalable text view. The constructor stores both and
 * getRoot returns the root for the caller to attach. No lookup is done here, so callers pass views
 * they have already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

import androidx.viewbinding.ViewBinding;

public final class ScalableCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ScalableTextView scalableText;

    public ScalableCardBinding(
        ConstraintLayout rootView,
        ScalableTextView scalableText
    ) {
        this.rootView = rootView;
        this.scalableText = scalableText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
