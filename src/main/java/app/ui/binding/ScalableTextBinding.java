package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds three scalable text views under one ConstraintLayout root. The field names give only their
 * order, not their role.
 */
public final class ScalableTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ScalableTextView firstText;
    public final ScalableTextView secondText;
    public final ScalableTextView thirdText;

    public ScalableTextBinding(
        ConstraintLayout rootView,
        ScalableTextView firstText,
        ScalableTextView secondText,
        ScalableTextView thirdText
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
