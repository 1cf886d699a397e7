/*
 * Holds caller-supplied views of a profiling overview under a ConstraintLayout root: five
 * RecyclerView lists, a ScrollView, a MaterialToolbar and an EmptyProfileView. getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.EmptyProfileView;

public final class ProfileOverviewBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView rvProfilingSettingsList;

    public final RecyclerView rvProfilingTourList;

    /**
     * Only its argument position tells it apart from rvProfilingTourList: it is fourth, the tour
     * list third.
     */
    public final RecyclerView rvProfilingTranslatedTourList;

    public final RecyclerView rvProfilingVendorsList;

    public final RecyclerView rvProfilingWaypointsList;

    public final ScrollView scrollProfilingContainer;

    public final MaterialToolbar toolbar;

    /**
     * The only custom view type here, taken as the ninth and final argument.
     */
    public final EmptyProfileView viewProfilingEmpty;

    /**
     * The five list arguments come in alphabetical order (settings, tour, translated tour,
     * vendors, waypoints) and share one type, so the compiler does not catch a misplaced list.
     */
    public ProfileOverviewBinding(ConstraintLayout rootView, RecyclerView rvProfilingSettingsList, RecyclerView rvProfilingTourList, RecyclerView rvProfilingTranslatedTourList, RecyclerView rvProfilingVendorsList, RecyclerView rvProfilingWaypointsList, ScrollView scrollProfilingContainer, MaterialToolbar toolbar, EmptyProfileView viewProfilingEmpty) {
        this.rootView = rootView;
        this.rvProfilingSettingsList = rvProfilingSettingsList;
        this.rvProfilingTourList = rvProfilingTourList;
        this.rvProfilingTranslatedTourList = rvProfilingTranslatedTourList;
        this.rvProfilingVendorsList = rvProfilingVendorsList;
        this.rvProfilingWaypointsList = rvProfilingWaypointsList;
        this.scrollProfilingContainer = scrollProfilingContainer;
        this.toolbar = toolbar;
        this.viewProfilingEmpty = viewProfilingEmpty;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
