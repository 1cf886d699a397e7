/*
 * Binds the bottom sheet action row layout. inflate creates element_shared_bottomsheet_action and
 * hands its root to bind. bind checks six child ids in turn and keeps four views, or throws an
 * exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class ActionRowBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatImageView ivActionIcon;

    public final View newListDivider;

    public final LinearLayout rootView;

    public final TextView tvActionText;

    public ActionRowBinding(LinearLayout rootView, AppCompatImageView ivActionIcon, View newListDivider, TextView tvActionText) {
        this.rootView = rootView;
        this.ivActionIcon = ivActionIcon;
        this.newListDivider = newListDivider;
        this.tvActionText = tvActionText;
    }

    /**
     * The checks run in a fixed order: icon, mainContent, divider, textContainer, tvActionSubText,
     * tvActionText. mainContent, textContainer and tvActionSubText must exist but are not kept, so
     * a layout without them still fails to bind.
     */
    public static ActionRowBinding bind(View view) {
        // i always holds the id of the current check, so on failure it names the first missing
        // view; for example, a layout lacking the divider reports the resource name of
        // ViewIds.newListDivider even when later ids are missing too.
        int i = ViewIds.ivActionIcon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            i = ViewIds.mainContent;
            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = ViewIds.newListDivider;
                View findDescendantView = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (findDescendantView != null) {
                    i = ViewIds.textContainer;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (linearLayoutCompat != null) {
                        i = ViewIds.tvActionSubText;
                        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = ViewIds.tvActionText;
                            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                return new ActionRowBinding((LinearLayout) view, appCompatImageView, findDescendantView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null; the cast of view to LinearLayout
        // happens only on success, so a wrong root type throws ClassCastException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /** Inflates the bottom sheet's action row into parent, attached when attachToParent is set. */
    public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating the row detached first means bind always receives the row itself, whether or
        // not it is then added to parent.
        View root = inflater.inflate(LayoutIds.element_shared_bottomsheet_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
