/*
 * Stores the views of a list row whose outer LinearLayout wraps a ConstraintLayout. The
 * constructor only assigns the seven references it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

/**
 * The root here is a LinearLayout, not a ConstraintLayout, so casting getRoot() to ConstraintLayout
 * fails for this binding. The ConstraintLayout is held in container.
 */
public final class ListRowBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;

    public final ConstraintLayout container;

    public final LinearLayout innerLayout;

    public final AppCompatTextView labelText;

    /**
     * footerLayout is the compat LinearLayoutCompat, a different class from the
     * android.widget.LinearLayout used for root and innerLayout.
     */
    public final LinearLayoutCompat footerLayout;

    public final ScalableTextView primaryText;

    public final ScalableTextView secondaryText;

    /**
     * primaryText and secondaryText share a type, as do root and innerLayout, so swapping either
     * pair compiles. Keep the declared order.
     */
    public ListRowBinding(
        LinearLayout root,
        ConstraintLayout container,
        LinearLayout innerLayout,
        AppCompatTextView labelText,
        LinearLayoutCompat footerLayout,
        ScalableTextView primaryText,
        ScalableTextView secondaryText
    ) {
        this.root = root;
        this.container = container;
        this.innerLayout = innerLayout;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
