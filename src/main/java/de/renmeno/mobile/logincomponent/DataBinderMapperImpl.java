/*
 * Maps this module's six data-bound layouts to their binding classes. layoutIdLookup turns a
 * layout resource id into a local number from 1 to 6. The view's plain tag must then equal the
 * matching "layout/<name>_0" string, and the binding for that case is built; otherwise an
 * exception is thrown. Case 2 assembles its binding inline from child views collected by mapViews.
 * Tag strings resolve back to layout ids through LayoutMapper.LAYOUT_IDS_BY_KEY, and the View[]
 * overload never returns a binding.
 */
package de.renmeno.mobile.logincomponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util2.ReflectHelpers;

import java.util.ArrayList;
import java.util.List;

import app.resources5.LayoutMapper;
import app.resources5.LayoutResources;

import app.membership.ui.ContainerBindingImpl;
import app.membership.ui.DeleteAccountBindingImpl;
import app.membership.ui.LiMembershipLinksBinding;
import app.membership.ui.MembershipBarcodeBinding;
import app.membership.ui.MembershipDetailsBindingImpl;
import app.membership.ui.MembershipHeaderBindingImpl;

import v1.ViewTags;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers 1 to 6 are the switch cases in getDataBinder. A layout id that is absent here
     * reads 0, and getDataBinder returns null for it.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(6);

    static {
        layoutIdLookup.put(LayoutResources.dialog_club_card, 1);
        layoutIdLookup.put(LayoutResources.fragment_delete_account, 2);
        layoutIdLookup.put(LayoutResources.fragment_membership_data, 3);
        layoutIdLookup.put(LayoutResources.fragment_membership_non_member, 4);
        layoutIdLookup.put(LayoutResources.li_cutout_header, 5);
        layoutIdLookup.put(LayoutResources.li_membership_links, 6);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters, coreui and library mappers; capacity 3 fits them exactly.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, LayoutResources.fragment_delete_account reads 2 and takes the inline path
        // in case 2.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // Only mapped layouts require a tag; for unmapped ones the view is never
                // inspected.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Each case accepts only its own tag string. A mismatched tag throws
                    // IllegalArgumentException that names the layout and quotes the received tag.
                    if ("layout/dialog_club_card_0".equals(tag)) {
                        return new MembershipBarcodeBinding(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for dialog_club_card is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/fragment_delete_account_0".equals(tag)) {
                        // Child views are collected by index from the inflated layout
                        Object[] bindings = DeleteAccountBindingImpl.mapViews(view);
                        // Each array slot is cast to the view type this constructor expects there,
                        // using indices 0 to 8. The array must therefore hold at least nine
                        // entries, and a slot of another type throws ClassCastException. The
                        // ViewAnimator at slot 0 is passed as the last argument.
                        DeleteAccountBindingImpl binding = new DeleteAccountBindingImpl(null, view,
                                (AppCompatTextView) bindings[6], (AppCompatButton) bindings[8],
                                (ImageView) bindings[1], (AppCompatButton) bindings[7],
                                (AppCompatTextView) bindings[5], (ImageView) bindings[3],
                                (Space) bindings[2], (Space) bindings[4], (ViewAnimator) bindings[0]);
                        // All 64 bits are set, so every flag reads dirty when invalidateAll() runs.
                        binding.dirtyFlags = -1L;
                        // Clears rootLayout's plain tag; the ViewTags.dataBinding tag set next is
                        // keyed and stored separately.
                        binding.rootLayout.setTag(null);
                        // The binding is stored on the root view before invalidateAll() runs, so it is already
                        // attached to the view during that first pass.
                        view.setTag(ViewTags.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for fragment_delete_account is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/fragment_membership_data_0".equals(tag)) {
                        return new MembershipDetailsBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for fragment_membership_data is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/fragment_membership_non_member_0".equals(tag)) {
                        return new ContainerBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for fragment_membership_non_member is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/li_cutout_header_0".equals(tag)) {
                        return new MembershipHeaderBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for li_cutout_header is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/li_membership_links_0".equals(tag)) {
                        return new LiMembershipLinksBinding(view);
                    }
                    throw new IllegalArgumentException(ReflectHelpers.appendObject("The tag for li_membership_links is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for unmapped layouts, because each of the six cases either returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is indexed.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Mapped layouts get only a tag check on views[0], and the result is null either way.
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
        // A tag missing from LAYOUT_IDS_BY_KEY yields 0, the same as the null-tag result.
        Integer tmpVal = (Integer) LayoutMapper.LAYOUT_IDS_BY_KEY.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every BR id gives null.
        return null;
    }
}
