/*
 * Binds an empty-state panel from a view that already exists. bind first checks that all seven ids
 * resolve and throws on the first one that does not. Only then does it look each id up again to
 * build the binding, and the constructor maps its neutrally named parameters onto the id-named
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;

/**
 * Panel with two buttons, an icon and three texts. getRoot() returns root, not linearPanel.
 */
public final class PanelBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final LinearLayout actionsContainer;

    public final AdacButton btAction1;

    public final AdacButton btAction2;

    public final AppCompatImageView ivEmptyState;

    public final AppCompatTextView tvEmptyStateTitle;

    public final AppCompatTextView tvEmptyStateDescription;

    public final AppCompatTextView tvOr;

    /**
     * Parameters map to fields as follows: linearPanel to actionsContainer, primaryButton to
     * btAction1 and secondaryButton to btAction2. titleText, messageText and detailText become
     * tvEmptyStateTitle, tvEmptyStateDescription and tvOr.
     */
    public PanelBinding(
        ConstraintLayout root,
        LinearLayout linearPanel,
        AdacButton primaryButton,
        AdacButton secondaryButton,
        AppCompatImageView iconView,
        AppCompatTextView titleText,
        AppCompatTextView messageText,
        AppCompatTextView detailText
    ) {
        this.root = root;
        this.actionsContainer = linearPanel;
        this.btAction1 = primaryButton;
        this.btAction2 = secondaryButton;
        this.ivEmptyState = iconView;
        this.tvEmptyStateTitle = titleText;
        this.tvEmptyStateDescription = messageText;
        this.tvOr = detailText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** Binds the empty-state panel: icon, title, description and up to two actions. */
    public static PanelBinding bind(View rootView) {
        // Order matters: each index must match the constructor parameter that follows root. For
        // example, ids[1] feeds btAction1 and ids[6] feeds tvOr.
        int[] ids = {
            de.renmeno.tourset.R.id.actionsContainer, de.renmeno.tourset.R.id.btAction1,
            de.renmeno.tourset.R.id.btAction2, de.renmeno.tourset.R.id.ivEmptyState,
            de.renmeno.tourset.R.id.tvEmptyStateTitle, de.renmeno.tourset.R.id.tvEmptyStateDescription,
            de.renmeno.tourset.R.id.tvOr};
        for (int id : ids) {
            if (rootView.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        }
        // Each view is looked up a second time, and the generic findViewById result takes the
        // parameter's type, so a view of the wrong class fails with ClassCastException. The root
        // cast requires a ConstraintLayout.
        return new PanelBinding((ConstraintLayout) rootView,
            rootView.findViewById(ids[0]), rootView.findViewById(ids[1]),
            rootView.findViewById(ids[2]), rootView.findViewById(ids[3]),
            rootView.findViewById(ids[4]), rootView.findViewById(ids[5]),
            rootView.findViewById(ids[6]));
    }
}
