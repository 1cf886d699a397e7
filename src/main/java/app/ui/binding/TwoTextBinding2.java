/*
 * Keeps two scalable text views under a ConstraintLayout root, storing the references as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

public final class TwoTextBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final ScalableTextView firstText;

    public final ScalableTextView secondText;

    /**
     * firstText and secondText share a type, so swapped arguments compile. Argument order alone
     * decides which view each field names.
     */
    public TwoTextBinding2(ConstraintLayout root,ScalableTextView firstText,ScalableTextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
