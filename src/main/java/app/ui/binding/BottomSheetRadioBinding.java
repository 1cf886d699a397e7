/*
 * Wraps a FrameLayout root and the BottomSheetRadioGroup inside it. inflate does the child lookup
 * itself and lets the inflater attach the view when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioGroup;

import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class BottomSheetRadioBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final BottomSheetRadioGroup radioGroup;

    public BottomSheetRadioBinding(FrameLayout rootView, BottomSheetRadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
    }


    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the bottom sheet's radio group row (element_shared_bottomsheet_radio_group). */
    public static BottomSheetRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater.inflate returns the parent, not the inflated
        // view.
        View root = inflater.inflate(LayoutIds.element_shared_bottomsheet_radio_group, parent, attachToParent);
        if (attachToParent) {
            // The inflated view was added last, so it is the parent's final child; with
            // attachToParent false, the returned view is already the root.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return new BottomSheetRadioBinding((FrameLayout) root, root.findViewById(ViewIds.uiCategoryRadioGroup));
    }
}
