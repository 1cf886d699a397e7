/*
 * Maps this module's 23 layouts to their binding classes for Android data binding. Two tables work
 * together. LayoutTagHolder.tagToLayoutId turns a root view tag into an R.layout id for
 * getLayoutId. layoutIds turns an R.layout id into a local number from 1 to 23, which
 * getDataBinder switches on. getDataBinder then checks the view's tag against one exact string
 * before constructing the binding. A multi-view binding is never produced, and collectDependencies
 * returns five other modules' mappers.
 */
package de.renmeno.mobile.pannenhilfecomponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import core.app.mobile.breakdown.databinding.ActivityMapBindingImpl;
import core.app.mobile.breakdown.databinding.ActivityStartBreakdownBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentActiveRequestDetailsBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentFeedbackSelectionBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentManualAddressEntryBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentMinimapBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentServiceRequestActionsBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentServiceRequestActiveBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentServiceRequestBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentServiceRequestNewBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentUserDataAccidentBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentUserDataBindingImpl;
import core.app.mobile.breakdown.databinding.FragmentUserDataOnboardingBindingImpl;
import core.app.mobile.breakdown.databinding.PhFragmentDangerousLocationWarninigBindingImpl;
import core.app.mobile.breakdown.databinding.PhFragmentHomescreenBindingImpl;
import core.app.mobile.breakdown.databinding.PhItemSummaryBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiHomescreenMenuHeaderBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiHomescreenMenuItemBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiHomescreenMenuSeparatorBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiLocationSelectionBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiManualAddressEntryBindingImpl;
import core.app.mobile.breakdown.databinding.PhLiVerifiedLocationHeaderBindingImpl;
import core.app.mobile.breakdown.databinding.PhRequestCompletedFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers 1 to 23, one per layout. layoutIds maps each R.layout id to one of these, and
     * the switch cases use them, so each value must agree in both places.
     */
    private static final int LAYOUT_ACTIVITYMAP = 1;
    private static final int LAYOUT_ACTIVITYSTARTBREAKDOWN = 2;
    private static final int LAYOUT_FRAGMENTACTIVEREQUESTDETAILS = 3;
    private static final int LAYOUT_FRAGMENTFEEDBACKSELECTION = 4;
    private static final int LAYOUT_FRAGMENTMANUALADDRESSENTRY = 5;
    private static final int LAYOUT_FRAGMENTMINIMAP = 6;
    private static final int LAYOUT_FRAGMENTSERVICEREQUEST = 7;
    private static final int LAYOUT_FRAGMENTSERVICEREQUESTACTIONS = 8;
    private static final int LAYOUT_FRAGMENTSERVICEREQUESTACTIVE = 9;
    private static final int LAYOUT_FRAGMENTSERVICEREQUESTNEW = 10;
    private static final int LAYOUT_FRAGMENTUSERDATA = 11;
    private static final int LAYOUT_FRAGMENTUSERDATAACCIDENT = 12;
    private static final int LAYOUT_FRAGMENTUSERDATAONBOARDING = 13;
    private static final int LAYOUT_PHFRAGMENTDANGEROUSLOCATIONWARNINIG = 14;
    private static final int LAYOUT_PHFRAGMENTHOMESCREEN = 15;
    private static final int LAYOUT_PHITEMSUMMARY = 16;
    private static final int LAYOUT_PHLIHOMESCREENMENUHEADER = 17;
    private static final int LAYOUT_PHLIHOMESCREENMENUITEM = 18;
    private static final int LAYOUT_PHLIHOMESCREENMENUSEPARATOR = 19;
    private static final int LAYOUT_PHLILOCATIONSELECTION = 20;
    private static final int LAYOUT_PHLIMANUALADDRESSENTRY = 21;
    private static final int LAYOUT_PHLIVERIFIEDLOCATIONHEADER = 22;
    private static final int LAYOUT_PHREQUESTCOMPLETEDFRAGMENT = 23;
    /**
     * The capacity of 23 fits the entries added by the static block below. get returns 0 for an id
     * not in the table, which getDataBinder treats as not handled.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(23);

    /**
     * Keeping the tag table in a nested class means its static block runs when that class is first
     * used, as by getLayoutId, not when the mapper itself is loaded.
     */
    public static class LayoutTagHolder {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(23);

        static {
            // Each key is the exact tag that the matching case in getDataBinder requires,
            // including the _0 suffix. For example, getLayoutId("layout/activity_map_0") returns
            // R.layout.activity_map.
            tagToLayoutId.put("layout/activity_map_0", R.layout.activity_map);
            tagToLayoutId.put("layout/activity_start_breakdown_0", R.layout.activity_start_breakdown);
            tagToLayoutId.put("layout/fragment_active_request_details_0", R.layout.fragment_active_request_details);
            tagToLayoutId.put("layout/fragment_feedback_selection_0", R.layout.fragment_feedback_selection);
            tagToLayoutId.put("layout/fragment_manual_address_entry_0", R.layout.fragment_manual_address_entry);
            tagToLayoutId.put("layout/fragment_minimap_0", R.layout.fragment_minimap);
            tagToLayoutId.put("layout/fragment_service_request_0", R.layout.fragment_service_request);
            tagToLayoutId.put("layout/fragment_service_request_actions_0", R.layout.fragment_service_request_actions);
            tagToLayoutId.put("layout/fragment_service_request_active_0", R.layout.fragment_service_request_active);
            tagToLayoutId.put("layout/fragment_service_request_new_0", R.layout.fragment_service_request_new);
            tagToLayoutId.put("layout/fragment_user_data_0", R.layout.fragment_user_data);
            tagToLayoutId.put("layout/fragment_user_data_accident_0", R.layout.fragment_user_data_accident);
            tagToLayoutId.put("layout/fragment_user_data_onboarding_0", R.layout.fragment_user_data_onboarding);
            tagToLayoutId.put("layout/ph_fragment_dangerous_location_warninig_0", R.layout.ph_fragment_dangerous_location_warninig);
            tagToLayoutId.put("layout/ph_fragment_homescreen_0", R.layout.ph_fragment_homescreen);
            tagToLayoutId.put("layout/ph_item_summary_0", R.layout.ph_item_summary);
            tagToLayoutId.put("layout/ph_li_homescreen_menu_header_0", R.layout.ph_li_homescreen_menu_header);
            tagToLayoutId.put("layout/ph_li_homescreen_menu_item_0", R.layout.ph_li_homescreen_menu_item);
            tagToLayoutId.put("layout/ph_li_homescreen_menu_separator_0", R.layout.ph_li_homescreen_menu_separator);
            tagToLayoutId.put("layout/ph_li_location_selection_0", R.layout.ph_li_location_selection);
            tagToLayoutId.put("layout/ph_li_manual_address_entry_0", R.layout.ph_li_manual_address_entry);
            tagToLayoutId.put("layout/ph_li_verified_location_header_0", R.layout.ph_li_verified_location_header);
            // A layout added here but not to layoutIds would get an id from getLayoutId yet a null
            // result from getDataBinder.
            tagToLayoutId.put("layout/ph_request_completed_fragment_0", R.layout.ph_request_completed_fragment);
        }
    }

    static {
        // Runs when DataBinderMapperImpl is initialized, so the table is filled before any
        // instance method reads it. Values follow the LAYOUT_ constants: R.layout.activity_map
        // maps to 1, which is LAYOUT_ACTIVITYMAP.
        layoutIds.put(R.layout.activity_map, 1);
        layoutIds.put(R.layout.activity_start_breakdown, 2);
        layoutIds.put(R.layout.fragment_active_request_details, 3);
        layoutIds.put(R.layout.fragment_feedback_selection, 4);
        layoutIds.put(R.layout.fragment_manual_address_entry, 5);
        layoutIds.put(R.layout.fragment_minimap, 6);
        layoutIds.put(R.layout.fragment_service_request, 7);
        layoutIds.put(R.layout.fragment_service_request_actions, 8);
        layoutIds.put(R.layout.fragment_service_request_active, 9);
        layoutIds.put(R.layout.fragment_service_request_new, 10);
        layoutIds.put(R.layout.fragment_user_data, 11);
        layoutIds.put(R.layout.fragment_user_data_accident, 12);
        layoutIds.put(R.layout.fragment_user_data_onboarding, 13);
        layoutIds.put(R.layout.ph_fragment_dangerous_location_warninig, 14);
        layoutIds.put(R.layout.ph_fragment_homescreen, 15);
        layoutIds.put(R.layout.ph_item_summary, 16);
        layoutIds.put(R.layout.ph_li_homescreen_menu_header, 17);
        layoutIds.put(R.layout.ph_li_homescreen_menu_item, 18);
        layoutIds.put(R.layout.ph_li_homescreen_menu_separator, 19);
        layoutIds.put(R.layout.ph_li_location_selection, 20);
        layoutIds.put(R.layout.ph_li_manual_address_entry, 21);
        layoutIds.put(R.layout.ph_li_verified_location_header, 22);
        layoutIds.put(R.layout.ph_request_completed_fragment, 23);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Five dependency mappers, including the cardatacomponent and logincomponent ones,
        // returned in the order added; the capacity matches.
        ArrayList<DataBinderMapper> result = new ArrayList<>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        result.add(new de.renmeno.mobile.cardatacomponent.DataBinderMapperImpl());
        result.add(new de.renmeno.mobile.logincomponent.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in this table, including 0, maps to 0 here. That skips the switch, and
        // null is returned without the tag being read.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is an Object compared with equals below, so a non-String tag fails every
            // check.
            Object tag = view.getTag();
            // An untagged root is rejected only for layouts this mapper knows.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: for R.layout.fragment_minimap, layoutIds gives 6 and the
            // LAYOUT_FRAGMENTMINIMAP case runs. The tag must then equal
            // "layout/fragment_minimap_0" for a FragmentMinimapBindingImpl to be built; any other
            // tag throws IllegalArgumentException with the received value in the message.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAP:
                    // The literal is the receiver of equals, so the check works for any tag object
                    // without a null test of its own.
                    if (!"layout/activity_map_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
                    }
                    return new ActivityMapBindingImpl(component, view);
                // Local id 2, from R.layout.activity_start_breakdown. The check is exact, so a
                // valid tag for another layout also throws.
                case LAYOUT_ACTIVITYSTARTBREAKDOWN:
                    if (!"layout/activity_start_breakdown_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_start_breakdown is invalid. Received: " + tag);
                    }
                    return new ActivityStartBreakdownBindingImpl(component, view);
                // Local id 3, matched only by its own tag string with the _0 suffix.
                case LAYOUT_FRAGMENTACTIVEREQUESTDETAILS:
                    if (!"layout/fragment_active_request_details_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_active_request_details is invalid. Received: " + tag);
                    }
                    return new FragmentActiveRequestDetailsBindingImpl(component, view);
                // Local id 4; a mismatched tag is reported with the received value.
                case LAYOUT_FRAGMENTFEEDBACKSELECTION:
                    if (!"layout/fragment_feedback_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_feedback_selection is invalid. Received: " + tag);
                    }
                    return new FragmentFeedbackSelectionBindingImpl(component, view);
                // Local id 5. ph_li_manual_address_entry has id 21 and its own tag, and neither
                // tag passes the other's check.
                case LAYOUT_FRAGMENTMANUALADDRESSENTRY:
                    if (!"layout/fragment_manual_address_entry_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_manual_address_entry is invalid. Received: " + tag);
                    }
                    return new FragmentManualAddressEntryBindingImpl(component, view);
                // Local id 6; the binding is built only after the tag check passes.
                case LAYOUT_FRAGMENTMINIMAP:
                    if (!"layout/fragment_minimap_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_minimap is invalid. Received: " + tag);
                    }
                    return new FragmentMinimapBindingImpl(component, view);
                // Local id 7. Ids 8 to 10 share this name's prefix, but each requires its full
                // tag: "layout/fragment_service_request_new_0" fails here.
                case LAYOUT_FRAGMENTSERVICEREQUEST:
                    if (!"layout/fragment_service_request_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_service_request is invalid. Received: " + tag);
                    }
                    return new FragmentServiceRequestBindingImpl(component, view);
                // Local id 8.
                case LAYOUT_FRAGMENTSERVICEREQUESTACTIONS:
                    if (!"layout/fragment_service_request_actions_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_service_request_actions is invalid. Received: " + tag);
                    }
                    return new FragmentServiceRequestActionsBindingImpl(component, view);
                // Local id 9; the constructor gets the same component and view that were passed
                // in.
                case LAYOUT_FRAGMENTSERVICEREQUESTACTIVE:
                    if (!"layout/fragment_service_request_active_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_service_request_active is invalid. Received: " + tag);
                    }
                    return new FragmentServiceRequestActiveBindingImpl(component, view);
                // Local id 10. equals is case-sensitive, so the tag must match letter for letter.
                case LAYOUT_FRAGMENTSERVICEREQUESTNEW:
                    if (!"layout/fragment_service_request_new_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_service_request_new is invalid. Received: " + tag);
                    }
                    return new FragmentServiceRequestNewBindingImpl(component, view);
                // Local ids 11 to 13 are the three user data layouts, each checked against its own
                // tag.
                case LAYOUT_FRAGMENTUSERDATA:
                    if (!"layout/fragment_user_data_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_user_data is invalid. Received: " + tag);
                    }
                    return new FragmentUserDataBindingImpl(component, view);
                // Local id 12.
                case LAYOUT_FRAGMENTUSERDATAACCIDENT:
                    if (!"layout/fragment_user_data_accident_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_user_data_accident is invalid. Received: " + tag);
                    }
                    return new FragmentUserDataAccidentBindingImpl(component, view);
                // Local id 13.
                case LAYOUT_FRAGMENTUSERDATAONBOARDING:
                    if (!"layout/fragment_user_data_onboarding_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_user_data_onboarding is invalid. Received: " + tag);
                    }
                    return new FragmentUserDataOnboardingBindingImpl(component, view);
                // Local id 14. The expected tag follows the resource name exactly as written, so
                // it must match it character for character.
                case LAYOUT_PHFRAGMENTDANGEROUSLOCATIONWARNINIG:
                    if (!"layout/ph_fragment_dangerous_location_warninig_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_fragment_dangerous_location_warninig is invalid. Received: " + tag);
                    }
                    return new PhFragmentDangerousLocationWarninigBindingImpl(component, view);
                // Local id 15.
                case LAYOUT_PHFRAGMENTHOMESCREEN:
                    if (!"layout/ph_fragment_homescreen_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_fragment_homescreen is invalid. Received: " + tag);
                    }
                    return new PhFragmentHomescreenBindingImpl(component, view);
                // Local id 16.
                case LAYOUT_PHITEMSUMMARY:
                    if (!"layout/ph_item_summary_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_item_summary is invalid. Received: " + tag);
                    }
                    return new PhItemSummaryBindingImpl(component, view);
                // Local ids 17 to 19 cover the homescreen menu header, item and separator layouts.
                case LAYOUT_PHLIHOMESCREENMENUHEADER:
                    if (!"layout/ph_li_homescreen_menu_header_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_homescreen_menu_header is invalid. Received: " + tag);
                    }
                    return new PhLiHomescreenMenuHeaderBindingImpl(component, view);
                // Local id 18.
                case LAYOUT_PHLIHOMESCREENMENUITEM:
                    if (!"layout/ph_li_homescreen_menu_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_homescreen_menu_item is invalid. Received: " + tag);
                    }
                    return new PhLiHomescreenMenuItemBindingImpl(component, view);
                // Local id 19.
                case LAYOUT_PHLIHOMESCREENMENUSEPARATOR:
                    if (!"layout/ph_li_homescreen_menu_separator_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_homescreen_menu_separator is invalid. Received: " + tag);
                    }
                    return new PhLiHomescreenMenuSeparatorBindingImpl(component, view);
                // Local id 20.
                case LAYOUT_PHLILOCATIONSELECTION:
                    if (!"layout/ph_li_location_selection_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_location_selection is invalid. Received: " + tag);
                    }
                    return new PhLiLocationSelectionBindingImpl(component, view);
                // Local id 21, not interchangeable with id 5 despite the similar name.
                case LAYOUT_PHLIMANUALADDRESSENTRY:
                    if (!"layout/ph_li_manual_address_entry_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_manual_address_entry is invalid. Received: " + tag);
                    }
                    return new PhLiManualAddressEntryBindingImpl(component, view);
                // Local id 22.
                case LAYOUT_PHLIVERIFIEDLOCATIONHEADER:
                    if (!"layout/ph_li_verified_location_header_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_li_verified_location_header is invalid. Received: " + tag);
                    }
                    return new PhLiVerifiedLocationHeaderBindingImpl(component, view);
                // Local id 23, the highest value in layoutIds and the last case.
                case LAYOUT_PHREQUESTCOMPLETEDFRAGMENT:
                    if (!"layout/ph_request_completed_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ph_request_completed_fragment is invalid. Received: " + tag);
                    }
                    return new PhRequestCompletedFragmentBindingImpl(component, view);
                // layoutIds holds only the values 1 to 23, and each has a case above. The default
                // is reached only if an entry is added there without a case, and it then falls
                // through to return null.
                default:
                    break;
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding. It returns null when views is null or empty, when the layout is
        // not in layoutIds, or when the first view is tagged. Only a known layout with an untagged
        // first view throws, and only views[0] is inspected.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // Null or unknown tags give 0, the same value layoutIds reports for unknown ids. Otherwise
        // the result is the R.layout id from LayoutTagHolder, whose first use here fills that
        // table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return null;
    }
}
