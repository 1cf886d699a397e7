/*
 * Inflates a layout and creates its binding through the shared DataBinderMapperImpl, binding
 * either the inflated view itself or every child that the inflation appended to the parent.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DataBindingUtil {
    public static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

    public static ViewDataBinding bindToAddedViews(ViewGroup root, int start, int layoutId) {
        int count = root.getChildCount() - start;
        // A single added child is bound on its own; with more, all added children are passed in
        // order.
        if (count == 1) {
            return MAPPER.getDataBinder(root.getChildAt(root.getChildCount() - 1), layoutId);
        }
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = root.getChildAt(i + start);
        }
        return MAPPER.getDataBinderForViews(views, layoutId);
    }


    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean accessible = parent != null && attachToParent;
        // The child count is read before inflating, so the added children are exactly those from
        // start on; e.g. 2 children before and 3 after gives count 1 and binds the last child.
        int start = accessible ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return accessible ? bindToAddedViews(parent, start, layoutId) : MAPPER.getDataBinder(view, layoutId);
    }
}
