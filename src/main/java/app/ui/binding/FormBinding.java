/*
 * Groups the eleven views of a form under typed fields. The constructor stores what it is given
 * with no lookup, so the caller must find every view first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText;

/**
 * Holds an input field, two radio buttons, two panels, three texts and a submit button. getRoot()
 * returns root.
 */
public final class FormBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AdacButton submitButton;

    public final AdacEditText inputField;

    public final AppCompatImageView iconView;

    public final LinearLayout firstPanel;

    public final LinearLayout secondPanel;

    public final AppCompatRadioButton firstRadio;

    public final AppCompatRadioButton secondRadio;

    public final AppCompatTextView titleText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView footerText;

    /**
     * Several parameters share a type: the two panels, the two radio buttons and the three texts.
     * Swapping any pair compiles but wires the wrong view, so pass them in the declared order.
     */
    public FormBinding(
        ConstraintLayout root,
        AdacButton submitButton,
        AdacEditText inputField,
        AppCompatImageView iconView,
        LinearLayout firstPanel,
        LinearLayout secondPanel,
        AppCompatRadioButton firstRadio,
        AppCompatRadioButton secondRadio,
        AppCompatTextView titleText,
        AppCompatTextView hintText,
        AppCompatTextView footerText
    ) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.iconView = iconView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        // The two radio buttons are stored independently, and nothing here groups them or keeps
        // them mutually exclusive.
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.titleText = titleText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
