/*
 * Inflates a bottom-sheet row layout and gathers its views into one holder. inflate looks up three
 * required views by id in a fixed order and wraps the action row in an ActionRowBinding. If a view
 * is missing, it throws and names the first one that is absent. getRoot hands back the
 * ConstraintLayout root so the caller can add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidutil.AbstractServiceLocator;
import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ActionRowBinding actionItem;
    public final View divider;

    public BottomSheetItemBinding(ConstraintLayout rootView, ActionRowBinding actionItem, View divider) {
        this.rootView = rootView;
        this.actionItem = actionItem;
        this.divider = divider;
    }

    @Override public final View getRoot() {
        return rootView;
    }

    public static BottomSheetItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated with attachToRoot false, so the row is not added to viewGroup and
        // viewGroup only supplies layout parameters. The caller must add getRoot() itself.
        View view1 = layoutInflater.inflate(LayoutIds.element_shared_bottomsheet_new_item, viewGroup, false);
        int id;
        // id is reassigned before each lookup, so at the throw it holds the id of the first view
        // that came back null. For example, if bottomSheetAction is found but
        // bottomSheetActionItem is not, the message names bottomSheetActionItem. The frame itself
        // is only checked for presence and is never stored.
        FrameLayout frBottomSheetAction = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.bottomSheetAction);
        if(frBottomSheetAction != null) {
            View bottomSheetActionItem = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.bottomSheetActionItem);
            if(bottomSheetActionItem != null) {
                ActionRowBinding actionRowBinding = ActionRowBinding.bind(bottomSheetActionItem);
                View newListDivider = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.newListDivider);
                if(newListDivider != null) {
                    // The inflated root is cast to ConstraintLayout, so a layout whose root is
                    // another type fails here with ClassCastException.
                    return new BottomSheetItemBinding((ConstraintLayout) view1, actionRowBinding, newListDivider);
                }
            }
        }
        String string = view1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
