package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a layout whose root is a FrameLayout; the constructor stores them without
 * checking for null.
 */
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
}
