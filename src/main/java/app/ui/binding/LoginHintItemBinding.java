/*
 * Inflates the login hint list row and checks that its four expected children exist. It keeps only
 * the linear login container and the description text. Lookups stop at the first missing view, and
 * the thrown message names that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidutil.AbstractServiceLocator;
import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class LoginHintItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout list;
    public final AppCompatTextView hintText;

    public LoginHintItemBinding(ConstraintLayout rootView, LinearLayout list, AppCompatTextView hintText) {
        this.rootView = rootView;
        this.list = list;
        this.hintText = hintText;
    }

    @Override public final View getRoot() {
        return rootView;
    }

    public static LoginHintItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the row is not added to viewGroup. The caller adds getRoot()
        // once the binding has been built.
        View view1 = layoutInflater.inflate(LayoutIds.login_hint_list_item, viewGroup, false);
        int id;
        // The user image and the tvLogin text are required but only checked for presence, and
        // neither is stored. id is reassigned before each lookup, so if tvLogin is missing, id
        // equals ViewIds.tvLogin at the throw.
        ImageView iv2User = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.ivUser);
        if(iv2User != null) {
            LinearLayout linearLogin = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.linearLogin);
            if(linearLogin != null) {
                AppCompatTextView tv2Login = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.tvLogin);
                if(tv2Login != null) {
                    AppCompatTextView tv2LoginDesc = AbstractServiceLocator.findDescendantView(view1, id = ViewIds.tvLoginDescription);
                    if(tv2LoginDesc != null) {
                        // hintText is filled from tvLoginDescription, not from tvLogin. The root
                        // must be a ConstraintLayout for the cast to succeed.
                        return new LoginHintItemBinding((ConstraintLayout) view1, linearLogin, tv2LoginDesc);
                    }
                }
            }
        }
        String string = view1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
