/*
 * Inflates a bottom-sheet layout whose root is a FrameLayout and binds the confirmation view
 * inside it, failing at once if that view is absent. inflate builds the view tree unattached,
 * looks up one child by id and passes both to the constructor; getRoot then returns the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidutil.AbstractServiceLocator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationView;

import androidx.viewbinding.ViewBinding;

public final class ConfirmationSheetBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final BottomSheetConfirmationView confirmationView;

    public ConfirmationSheetBinding(
        FrameLayout rootView,
        BottomSheetConfirmationView confirmationView
    ) {
        this.rootView = rootView;
        this.confirmationView = confirmationView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ConfirmationSheetBinding inflate(
        LayoutInflater inflater, ViewGroup parent
    ) {
        // Passing false keeps the new view out of parent, so parent only supplies layout
        // parameters. The caller decides when to add getRoot() to a container.
        View root = inflater.inflate(
            LayoutIds.element_shared_bottomsheet_confirmation_vh, parent, false
        );
        int id = ViewIds.uiFilterConfirmation;
        BottomSheetConfirmationView confirmationView =
            (BottomSheetConfirmationView) AbstractServiceLocator.findDescendantView(root, id);
        // A null lookup becomes a NullPointerException whose message carries the resource name of
        // uiFilterConfirmation. A layout that lacks this view therefore fails here rather than at
        // its first use.
        if (confirmationView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a FrameLayout; any other class fails
        // with a ClassCastException.
        return new ConfirmationSheetBinding((FrameLayout) root, confirmationView);
    }

}
