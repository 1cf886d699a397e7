/*
 * Exposes the views of a sheet: a FrameLayout root, a linear content layout, a constraint
 * container, two text inputs and a confirmation view. The class has only the constructor and
 * getRoot, so the caller must find every view itself and pass them in the declared order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationView;
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText;

import androidx.viewbinding.ViewBinding;

public final class FormSheetBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final LinearLayout contentLayout;
    public final ConstraintLayout containerLayout;
    public final AdacEditText firstInput;
    public final AdacEditText secondInput;
    public final BottomSheetConfirmationView confirmationView;

    public FormSheetBinding(
        FrameLayout rootView,
        LinearLayout contentLayout,
        ConstraintLayout containerLayout,
        AdacEditText firstInput,
        AdacEditText secondInput,
        BottomSheetConfirmationView confirmationView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        // firstInput and secondInput share one type, so passing them swapped still compiles but
        // binds each field to the other input.
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.confirmationView = confirmationView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
