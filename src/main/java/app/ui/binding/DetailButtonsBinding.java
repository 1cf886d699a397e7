/*
 * Holds caller-supplied views of a detail screen under a ConstraintLayout root: two AdacButtons, a
 * list, a NestedScrollView, a share icon and an inner ConstraintLayout. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.AdacButton;

public final class DetailButtonsBinding implements androidx.viewbinding.ViewBinding {

    public final AdacButton contactButton;

    public final RecyclerView detailList;

    public final ConstraintLayout dynamicContainer;

    public final AppCompatImageView ivShareIcon;

    public final AdacButton navigationButton;

    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    /**
     * Arguments run root, contact button, list, dynamic container, scroll view, share icon,
     * navigation button; the two buttons share a type, as do the two ConstraintLayouts, so
     * swapping either pair compiles.
     */
    public DetailButtonsBinding(ConstraintLayout rootView, AdacButton contactButton, RecyclerView detailList, ConstraintLayout dynamicContainer, NestedScrollView scrollView, AppCompatImageView ivShareIcon, AdacButton navigationButton) {
        this.rootView = rootView;
        this.contactButton = contactButton;
        this.detailList = detailList;
        this.dynamicContainer = dynamicContainer;
        this.scrollView = scrollView;
        this.ivShareIcon = ivShareIcon;
        this.navigationButton = navigationButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
