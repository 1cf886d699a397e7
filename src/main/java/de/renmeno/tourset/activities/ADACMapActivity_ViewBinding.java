/*
 * Connects the view fields of an ADACMapActivity to the views in a layout, and routes clicks on
 * nine buttons to the activity's handler methods. The constructor looks up each required view
 * under a root view by resource ID and casts it to the field's type. For the clickable buttons it
 * installs a DebouncingOnClickListener that calls the matching activity method. The views that got
 * listeners are kept in fields so that unbind can detach those listeners later. unbind may run
 * only once after construction: it clears all twenty bound fields on the activity and all nine
 * listeners, and a second call throws.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.ScaleBarView;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.nutiteq.views.TiltButton;

public class ADACMapActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and that null also marks
     * the bindings as already cleared.
     */
    private ADACMapActivity target;

    /**
     * Each of these holds one view that received a click listener so that unbind can remove it;
     * six of these views have no field on the activity and are reachable only here.
     */
    private View view2131755152;
    private View view2131755168;
    private View view2131755167;
    private View view2131755173;
    private View view2131755171;
    private View view2131755174;
    private View view2131755176;
    private View view2131755179;
    private View view2131755177;

    /**
     * Searches the activity's whole window through its decor view, so the activity's content view
     * must already be set before this runs, or the required lookups throw.
     */
    public ADACMapActivity_ViewBinding(ADACMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root under which every ID is looked up; a missing view or one of the wrong
     * type makes findRequiredView or castView throw, and the quoted field and method names go into
     * the message.
     */
    public ADACMapActivity_ViewBinding(final ADACMapActivity target, View source) {
        this.target = target;

        View view;
        // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the
        // same untyped view is also needed for the listener and for the saved reference.
        view = Utils.findRequiredView(source, R.id.map_menu_report_content_button, "field 'reportContentButton' and method 'mapMenuReportContentButtonClicked'");
        target.reportContentButton = Utils.castView(view, R.id.map_menu_report_content_button, "field 'reportContentButton'", CustomFontButton.class);
        view2131755152 = view;
        // A DebouncingOnClickListener drops a click on any debounced view until the main thread
        // re-enables clicks after the current one, so a fast double tap calls the handler only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.mapMenuReportContentButtonClicked();
            }
        });
        // Views that need only a typed reference and no listener are found and cast in one step.
        target.buttonMapSwitchStyle = Utils.findRequiredViewAsType(source, R.id.map_menu_change_style_button, "field 'buttonMapSwitchStyle'", CustomFontButton.class);
        target.buttonMapMenuChangeIconVisibility = Utils.findRequiredViewAsType(source, R.id.map_menu_change_icon_visibility_button, "field 'buttonMapMenuChangeIconVisibility'", CustomFontButton.class);
        target.buttonMapMenuOnlineMode = Utils.findRequiredViewAsType(source, R.id.map_menu_online_mode_button, "field 'buttonMapMenuOnlineMode'", CustomFontButton.class);
        target.buttonMapMenuMapFullscreen = Utils.findRequiredViewAsType(source, R.id.map_menu_map_fullscreen_button, "field 'buttonMapMenuMapFullscreen'", CustomFontButton.class);
        target.buttonMapMenuNeighbors = Utils.findRequiredViewAsType(source, R.id.map_menu_neighbors_button, "field 'buttonMapMenuNeighbors'", CustomFontButton.class);
        target.imageButtonMapMenuOpen = Utils.findRequiredViewAsType(source, R.id.show_map_menu_button_open, "field 'imageButtonMapMenuOpen'", ImageButton.class);
        target.userLocationButton = Utils.findRequiredViewAsType(source, R.id.center_on_user_location_button, "field 'userLocationButton'", ImageButton.class);
        target.onlineOverlay = Utils.findRequiredViewAsType(source, R.id.online_overlay_layout, "field 'onlineOverlay'", LinearLayout.class);
        target.neighborsOverlay = Utils.findRequiredViewAsType(source, R.id.neighbors_overlay_layout, "field 'neighborsOverlay'", LinearLayout.class);
        target.reportContentOverlay = Utils.findRequiredViewAsType(source, R.id.report_content_overlay_layout, "field 'reportContentOverlay'", LinearLayout.class);
        target.userPoiOverlay = Utils.findRequiredViewAsType(source, R.id.user_poi_overlay_layout, "field 'userPoiOverlay'", FrameLayout.class);
        target.centeredUserPoiOverlay = Utils.findRequiredViewAsType(source, R.id.user_poi_centered_overlay_layout, "field 'centeredUserPoiOverlay'", LinearLayout.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.map_menu_layout, "field 'menuLayout'", RelativeLayout.class);
        target.tiltButton = Utils.findRequiredViewAsType(source, R.id.tilt_button, "field 'tiltButton'", TiltButton.class);
        target.scaleBarView = Utils.findRequiredViewAsType(source, R.id.near_pois_map_scale, "field 'scaleBarView'", ScaleBarView.class);
        view = Utils.findRequiredView(source, R.id.user_poi_overlay_yes_button, "field 'yesOverlayButton' and method 'userOverlayYesButtonClicked'");
        target.yesOverlayButton = Utils.castView(view, R.id.user_poi_overlay_yes_button, "field 'yesOverlayButton'", CustomFontButton.class);
        view2131755168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.userOverlayYesButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_poi_overlay_no_button, "field 'noOverlayButton' and method 'userOverlayNoButtonClicked'");
        target.noOverlayButton = Utils.castView(view, R.id.user_poi_overlay_no_button, "field 'noOverlayButton'", CustomFontButton.class);
        view2131755167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.userOverlayNoButtonClicked();
            }
        });
        target.nominatimProgressBar = Utils.findRequiredViewAsType(source, R.id.nominatim_progress_bar, "field 'nominatimProgressBar'", ProgressBar.class);
        target.nominatimCenteredProgressBar = Utils.findRequiredViewAsType(source, R.id.nominatim_centered_progress_bar, "field 'nominatimCenteredProgressBar'", ProgressBar.class);
        // From here on the buttons only trigger handlers: the activity has no field for them, and
        // the description string names only the method.
        view = Utils.findRequiredView(source, R.id.online_overlay_no_button, "method 'onlineOverlayNoButtonClicked'");
        view2131755173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onlineOverlayNoButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_overlay_activate_button, "method 'onlineOverlayActivateButtonClicked'");
        view2131755171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onlineOverlayActivateButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.neighbors_overlay_no_button, "method 'neighborOverlayNoButtonClicked'");
        view2131755174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.neighborOverlayNoButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.neighbors_overlay_activate_button, "method 'neighborOverlayActivateButtonClicked'");
        view2131755176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.neighborOverlayActivateButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_content_overlay_no_button, "method 'reportContentOverlayNoButtonClicked'");
        view2131755179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reportContentOverlayNoButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_content_overlay_more_button, "method 'reportContentOverlayMoreButtonClicked'");
        view2131755177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reportContentOverlayMoreButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ADACMapActivity target = this.target;
        // The field is cleared before any other work, so a repeated call fails at once instead of
        // writing nulls into an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds the old view hierarchy
        // after unbinding.
        target.reportContentButton = null;
        target.buttonMapSwitchStyle = null;
        target.buttonMapMenuChangeIconVisibility = null;
        target.buttonMapMenuOnlineMode = null;
        target.buttonMapMenuMapFullscreen = null;
        target.buttonMapMenuNeighbors = null;
        target.imageButtonMapMenuOpen = null;
        target.userLocationButton = null;
        target.onlineOverlay = null;
        target.neighborsOverlay = null;
        target.reportContentOverlay = null;
        target.userPoiOverlay = null;
        target.centeredUserPoiOverlay = null;
        target.menuLayout = null;
        target.tiltButton = null;
        target.scaleBarView = null;
        target.yesOverlayButton = null;
        target.noOverlayButton = null;
        target.nominatimProgressBar = null;
        target.nominatimCenteredProgressBar = null;

        // Each listener's anonymous class captures the activity, so the listener is removed before
        // the stored view is dropped; none of these fields can be null here because the
        // constructor assigned all of them.
        view2131755152.setOnClickListener(null);
        view2131755152 = null;
        view2131755168.setOnClickListener(null);
        view2131755168 = null;
        view2131755167.setOnClickListener(null);
        view2131755167 = null;
        view2131755173.setOnClickListener(null);
        view2131755173 = null;
        view2131755171.setOnClickListener(null);
        view2131755171 = null;
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131755176.setOnClickListener(null);
        view2131755176 = null;
        view2131755179.setOnClickListener(null);
        view2131755179 = null;
        view2131755177.setOnClickListener(null);
        view2131755177 = null;
    }
}
