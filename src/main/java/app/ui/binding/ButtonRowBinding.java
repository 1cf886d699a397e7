/*
 * Bundles a LinearLayout root with a MaterialButton and an action button as final fields, and
 * returns the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final AdacButton actionButton;

    /**
     * The second argument becomes primaryButton whatever its parameter name says. Nothing is
     * validated, so callers must pass the views in this order.
     */
    public ButtonRowBinding(@NonNull LinearLayout root, @NonNull MaterialButton adacMaterialLink,
                             @NonNull AdacButton actionButton) {
        this.root = root;
        this.primaryButton = adacMaterialLink;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
