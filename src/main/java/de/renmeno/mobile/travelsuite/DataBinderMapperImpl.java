/*
 * Resolves Android data-binding objects for this module's layouts and lists the mappers of five
 * other modules that the data-binding framework should also consult. One layout is registered
 * here, search_edit_view. getDataBinder looks up the layout resource id in layoutIds, checks the
 * root view's tag, and builds a SearchBarBinding. getLayoutId works the other way, from a tag
 * string to a layout id, using a table held in LayoutBindingLookup.
 */
package de.renmeno.mobile.travelsuite;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.SearchBarBinding;
import app.resources3.LayoutBindingLookup;
import app.resources3.LayoutIds;
import app.util2.ReflectHelpers;

import java.util.ArrayList;
import java.util.List;

import v1.ViewTags;

public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Each call builds a fresh list of new mapper instances, sized for the five entries added
        // below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        result.add(new de.renmeno.mobile.countryinfocomponent.DataBinderMapperImpl());
        result.add(new de.renmeno.mobile.logincomponent.DataBinderMapperImpl());
        return result;
    }

    // Maps a layout resource id to this module's binding index (1 = search_edit_view).
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(LayoutIds.search_edit_view, 1);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unregistered id, so any layout missing from the
        // table skips this block and gets null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match exactly; a tag such as "layout/search_edit_view_1" is
                    // rejected, and the received tag is appended to the message.
                    if ("layout/search_edit_view_0".equals(tag)) {
                        return SearchBarBinding.bind(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for search_edit_view is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup. For a registered layout only the first
        // view's tag is checked, and no binding is built, so every path that doesn't throw returns
        // null.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag absent from the lookup table both give 0, the same value layoutIds
        // uses for an unknown layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutBindingLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
