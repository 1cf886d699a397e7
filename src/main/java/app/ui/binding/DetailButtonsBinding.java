package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.AdacButton;

/**
 * The root is a ConstraintLayout. A second ConstraintLayout, dynamicContainer, sits inside it.
 */
public final class DetailButtonsBinding implements androidx.viewbinding.ViewBinding {

    public final AdacButton contactButton;

    public final RecyclerView detailList;

    public final ConstraintLayout dynamicContainer;

    public final AppCompatImageView ivShareIcon;

    public final AdacButton navigationButton;

    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    /**
     * contactButton is the second argument and navigationButton the last; both are AdacButton. The
     * second ConstraintLayout argument is dynamicContainer.
     */
    public DetailButtonsBinding(ConstraintLayout constraintLayout, AdacButton adacButton, RecyclerView recyclerView, ConstraintLayout constraintLayout2, NestedScrollView nestedScrollView, AppCompatImageView appCompatImageView, AdacButton adacButton2) {
        this.rootView = constraintLayout;
        this.contactButton = adacButton;
        this.detailList = recyclerView;
        this.dynamicContainer = constraintLayout2;
        this.scrollView = nestedScrollView;
        this.ivShareIcon = appCompatImageView;
        this.navigationButton = adacButton2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
