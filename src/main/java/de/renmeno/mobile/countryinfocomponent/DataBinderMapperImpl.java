/*
 * Maps this module's six data-bound layouts to their binding classes. layoutIdLookup turns a
 * layout resource id into a local number from 1 to 6. getDataBinder then checks that the view's
 * plain tag equals the expected "layout/<name>_0" string before it builds the binding, and throws
 * if the tag is absent or different. Cases 4 and 6 assemble their bindings inline, while the
 * others pass the view to a binding constructor. getLayoutId goes the other way, from a tag string
 * to a layout id via CountryInfoLayoutIdLookup.lookup. The View[] overload never returns a
 * binding.
 */
package de.renmeno.mobile.countryinfocomponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.CountryInfoLayoutIdLookup;
import app.resources.LayoutIds;
import app.util2.ReflectHelpers;

import app.countryinfo2.ContainerBinding;
import app.countryinfo2.CountryInfoRegulationsBindingImpl;
import app.countryinfo2.CountryInfoWidgetBinding;
import app.countryinfo2.RecyclerBodyBinding;
import app.countryinfo2.TextLabelBinding;
import app.countryinfo2.VehicleTypeListBindingImpl;

import v1.ViewTags;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids, and values are the local case numbers used by the switch in
     * getDataBinder. A layout that is not put here reads as 0 and is not bound by this mapper. The
     * capacity of 6 matches the six entries added below.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(6);

    static {
        layoutIdLookup.put(LayoutIds.country_info_fragment_hub, 1);
        layoutIdLookup.put(LayoutIds.country_info_fragment_speed_limits, 2);
        layoutIdLookup.put(LayoutIds.item_country_info, 3);
        layoutIdLookup.put(LayoutIds.li_country_info_header, 4);
        layoutIdLookup.put(LayoutIds.li_country_info_topic, 5);
        layoutIdLookup.put(LayoutIds.li_divider, 6);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists three mappers: base adapters, coreui and library. The list capacity matches that
        // count.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layoutId equal to LayoutIds.li_divider reads 6 and reaches case 6, while
        // an unknown id reads 0 and goes straight to return null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A tag is required only for layouts in the table; for any other layout the tag is
            // never read.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match this exact string, including the _0 suffix. Any other tag
                    // throws IllegalArgumentException with the received tag appended, even one
                    // that names another layout in this table.
                    if ("layout/country_info_fragment_hub_0".equals(tag)) {
                        return new CountryInfoRegulationsBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for country_info_fragment_hub is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/country_info_fragment_speed_limits_0".equals(tag)) {
                        return new VehicleTypeListBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for country_info_fragment_speed_limits is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/item_country_info_0".equals(tag)) {
                        return new CountryInfoWidgetBinding(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for item_country_info is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/li_country_info_header_0".equals(tag)) {
                        // This layout is bound inline: its root view is the label TextView.
                        TextLabelBinding binding = new TextLabelBinding(null, view,
                                (TextView) view);
                        // All 64 bits are set, so every flag reads dirty when invalidateAll() runs.
                        binding.dirtyFlags = -1L;
                        // Clears the plain tag on binding.textView before the binding is stored
                        // under the separate ViewTags.dataBinding key.
                        binding.textView.setTag(null);
                        // The binding is stored on the root view before invalidateAll() runs, so it is already
                        // attached to the view during that first pass.
                        view.setTag(ViewTags.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for li_country_info_header is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/li_country_info_topic_0".equals(tag)) {
                        return new RecyclerBodyBinding(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for li_country_info_topic is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/li_divider_0".equals(tag)) {
                        // Same inline pattern as case 4, with the root FrameLayout as the
                        // container.
                        ContainerBinding binding = new ContainerBinding(null, view,
                                (FrameLayout) view);
                        binding.dirtyFlags = -1L;
                        ((FrameLayout) binding.container).setTag(null);
                        view.setTag(ViewTags.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for li_divider is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for layouts missing from layoutIdLookup, because each of the six mapped
        // cases either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is indexed.
        if (views.length == 0) {
            return null;
        }
        // Mapped layouts get only a tag check on the first view; no case here builds a binding, so
        // the result is null either way.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to 0, just as a null tag does above.
        Integer tmpVal = (Integer) CountryInfoLayoutIdLookup.lookup.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR id is translated; every id gives null.
        return null;
    }
}
