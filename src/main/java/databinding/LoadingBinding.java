package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources6.LayoutIds;

/**
 * Binding of the shared loading layout, which LoadingView inflates into itself.
 */
public final class LoadingBinding implements ViewBinding {

    private final View rootView;

    private LoadingBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into parent and attaches it there; parent is the binding's root. */
    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.element_shared_loading, parent);
        return bind(parent);
    }

    public static LoadingBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LoadingBinding(rootView);
    }
}
