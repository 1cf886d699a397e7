/*
 * Data binding mapper with no layouts of its own: both lookup tables start empty, so no binding is
 * ever built and every tag maps to 0. It lists three other mappers as dependencies.
 */
package de.renmeno.mobile.coronainfocomponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty table; get returns 0 for any id, which the getDataBinder methods treat as not handled.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    public static class LayoutTagHolder {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Three dependency mappers in a fixed order; the capacity matches the count.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // layoutIds.get is 0 for every id, so null comes back before the tag check is reached.
        if (layoutIds.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null when views is null or empty; otherwise the empty layoutIds still yields null, and
        // only views[0] would be checked.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // A null tag and any tag not in the empty tagToLayoutId both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
