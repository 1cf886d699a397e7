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

    public final LinearLayout linearPanel;

    public final AdacButton primaryButton;

    public final AdacButton secondaryButton;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView messageText;

    public final AppCompatTextView detailText;

    /**
     * titleText, messageText and detailText share a type and differ only by position, so callers
     * must keep this order.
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
        this.linearPanel = linearPanel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.detailText = detailText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
