/*
 * Bundles a search screen under a ConstraintLayout root: a search edit view, a results list, an
 * empty-state holder and a content view. Each field is set once from the constructor arguments,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.travelsuite.ui.search.elements.SearchEditView;
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder;

import androidx.viewbinding.ViewBinding;

public final class SearchResultsBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final EmptyStateHolder emptyState;
    public final SearchEditView searchEdit;

    public SearchResultsBinding(
        ConstraintLayout rootView,
        View contentView,
        RecyclerView recyclerView,
        EmptyStateHolder emptyState,
        SearchEditView searchEdit
    ) {
        this.rootView = rootView;
        // contentView is typed as a plain View, so any view class may be passed for it.
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.searchEdit = searchEdit;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
