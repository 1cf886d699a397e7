/*
 * Maps a layout id together with the root view's tag to the binding class of six layouts. A
 * binding is made only when the tag names that same layout's first form, ending in _0. Every other
 * pair, and every request with an array of views, gives null. getLayoutId looks a tag up in the
 * layoutIds table, and collectDependencies adds the library's base adapters mapper.
 */
package de.renmeno.coreui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.IconRowBindingImpl;
import app.binding.LicensesBinding;
import app.binding.ListItemBinding;
import app.binding.RadioOptionBindingImpl;
import app.binding.SettingsBinding;
import app.binding.TextRowBindingImpl;
import app.resources2.LayoutResources;

/**
 * The coreui part's binding mapper, which the feature parts list among their dependencies: it binds
 * the part's icon rows (li_generic_material_layout and its multiline form, which the country info screens include), its radio rows and the
 * components test screen's settings, and hands on to the library's adapters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its one entry, the base adapters mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both the layout id and the tag have to match, so a view with any other tag for this
        // layout gets no binding here.
        if (layoutId == LayoutResources.li_generic_material_layout && "layout/li_generic_material_layout_0".equals(view.getTag())) {
            return new IconRowBindingImpl(view);
        }
        if (layoutId == LayoutResources.li_generic_material_layout_multiline && "layout/li_generic_material_layout_multiline_0".equals(view.getTag())) {
            return new ListItemBinding(view);
        }
        if (layoutId == LayoutResources.activity_ui_components_test && "layout/activity_ui_components_test_0".equals(view.getTag())) {
            return new SettingsBinding(view);
        }
        if (layoutId == LayoutResources.core_activity_licenses && "layout/core_activity_licenses_0".equals(view.getTag())) {
            return new LicensesBinding(view);
        }
        if (layoutId == LayoutResources.li_generic_body_1 && "layout/li_generic_body_1_0".equals(view.getTag())) {
            return new TextRowBindingImpl(view);
        }
        if (layoutId == LayoutResources.li_generic_radio_button && "layout/li_generic_radio_button_0".equals(view.getTag())) {
            return new RadioOptionBindingImpl(view);
        }
        // Any layout or tag not matched above gives null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one missing from the table, gives 0.
        Integer layoutId = tag == null ? null : app.resources2.DataBinderMapper.layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
