/*
 * Abstract lookup that turns a layout name into an id and builds a ViewDataBinding for either one
 * root view or several sibling views; the list of dependencies is empty by default.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List getDependencies() {
        return Collections.emptyList();
    }

    public abstract int getLayoutId(String layoutName);

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(View[] views, int layoutId);
}
