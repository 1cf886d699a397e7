/*
 * Holds two ScalableTextView children under a LinearLayoutCompat root, supplied by the caller;
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

public final class ScalableTextPairBinding implements androidx.viewbinding.ViewBinding {

    public final ScalableTextView firstText;

    public final ScalableTextView secondText;

    public final LinearLayoutCompat rootView;

    /**
     * Both texts share a type, so only the argument order, first then second, decides which field
     * each one fills.
     */
    public ScalableTextPairBinding(LinearLayoutCompat rootView, ScalableTextView firstText, ScalableTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
