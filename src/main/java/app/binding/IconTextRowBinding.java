/*
 * Abstract binding for a list row with leading and trailing icons, a divider, and title, subtitle
 * and caption text views. Row inputs live in public fields, and each input has an abstract setter.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public abstract class IconTextRowBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Row inputs. Unlike IconRowBinding, this type also keeps a caption value with its own setter.
     */
    public Drawable leadingIcon;
    public Drawable background;
    public Integer iconTint;
    public Drawable trailingIcon;
    public String title;
    public String subtitle;
    public String caption;
    public Boolean checked;
    public Function0 onClickAction;

    /**
     * Views supplied by the subclass constructor; they stay fixed for the binding's lifetime.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView leadingView;
    public final ImageView trailingView;
    public final View dividerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;

    /**
     * Passes 0 observed local fields to the base class.
     */
    public IconTextRowBinding(Object bindingComponent, View view, ConstraintLayout rootLayout, ImageView leadingView, ImageView trailingView, View dividerView, TextView titleView, TextView subtitleView, TextView captionView) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    /**
     * Setters are abstract here; an implementation decides how each input reaches the views.
     */
    public abstract void setOnClickAction(Function0 onClickAction);
    public abstract void setLeadingIcon(Drawable drawable);
    public abstract void setBackground(Drawable drawable);
    public abstract void setIconTint(Integer tint);
    public abstract void setTitle(String title);
    public abstract void setTrailingIcon(Drawable drawable);
    public abstract void setSubtitle(String subtitle);
    public abstract void setCaption(String caption);
    /** Shows the row's divider. */
    public abstract void setChecked(Boolean checked);
}
