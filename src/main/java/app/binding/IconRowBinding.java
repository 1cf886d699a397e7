/*
 * Abstract binding for a list row with leading and trailing icons, a divider, and title, subtitle
 * and caption text views. It keeps the row's inputs in public fields and declares one setter per
 * input, which IconRowBindingImpl implements.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public abstract class IconRowBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Input values read by the implementation's binding pass. Write them through the setters,
     * which also mark the matching dirty bit and schedule a rebind.
     */
    public Drawable trailingIcon;
    public Drawable background;
    public Drawable leadingDrawable;
    public Integer iconTint;
    public Boolean checked;
    public String title;
    public String subtitle;
    public Function0 onClickAction;

    public final ConstraintLayout rootLayout;
    public final ImageView leadingIcon;
    public final ImageView trailingIconView;
    public final View dividerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;

    /**
     * Passes 0 observed local fields, so the binding tracks no observable data of its own.
     */
    public IconRowBinding(Object bindingComponent, View view, ConstraintLayout rootLayout, ImageView leadingIcon, ImageView trailingIconView, View dividerView, TextView titleView, TextView subtitleView, TextView captionView) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIconView = trailingIconView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    /**
     * There is no caption setter; the implementation always clears and hides captionView.
     */
    public abstract void setOnClickAction(Function0 onClickAction);
    public abstract void setChecked(Boolean checked);
    public abstract void setBackground(Drawable drawable);
    public abstract void setLeadingIcon(Drawable drawable);
    public abstract void setIconTint(Integer tint);
    public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);
    public abstract void setTrailingIcon(Drawable drawable);
}
