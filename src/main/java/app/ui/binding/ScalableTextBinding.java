/*
 * Holds three scalable text views under a ConstraintLayout root; getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

import androidx.viewbinding.ViewBinding;

public final class ScalableTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ScalableTextView tvClosedDescription;
    public final ScalableTextView tvOpenDescription;
    public final ScalableTextView uiOpeningHourTitle;

    public ScalableTextBinding(
        ConstraintLayout rootView,
        ScalableTextView firstText,
        ScalableTextView secondText,
        ScalableTextView thirdText
    ) {
        this.rootView = rootView;
        // The parameters firstText, secondText and thirdText land in tvClosedDescription,
        // tvOpenDescription and uiOpeningHourTitle respectively. The caller must pass the views in
        // that order.
        this.tvClosedDescription = firstText;
        this.tvOpenDescription = secondText;
        this.uiOpeningHourTitle = thirdText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
