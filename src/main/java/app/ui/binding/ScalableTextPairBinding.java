package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

/**
 * The root is a LinearLayoutCompat holding two scalable text views.
 */
public final class ScalableTextPairBinding implements androidx.viewbinding.ViewBinding {

    public final ScalableTextView firstText;

    public final ScalableTextView secondText;

    public final LinearLayoutCompat rootView;

    /**
     * The two ScalableTextViews go first then second. Swapping them still compiles.
     */
    public ScalableTextPairBinding(LinearLayoutCompat linearLayoutCompat, ScalableTextView scalableTextView, ScalableTextView scalableTextView2) {
        this.rootView = linearLayoutCompat;
        this.firstText = scalableTextView;
        this.secondText = scalableTextView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
