/*
 * Shows the tourset manager's toursets in a grid that fits as many columns as the width allows,
 * and its adapter gets this fragment as click listener. refreshContents copies the manager's list,
 * sorts the copy and hands it to the adapter. A tap casts the tapped view's tag to a Tourset and
 * passes it to the hosting MainActivity.
 */
package de.renmeno.tourset.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import de.renmeno.tourset.activities.MainActivity;
import de.renmeno.tourset.list.adapters.ToursetRecentListAdapter;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ToursetManagerV2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The main screen's grid of the most recently used toursets; a tap opens the tourset.
 */
public class ToursetRecentGridFragment extends Fragment implements View.OnClickListener {

    private ToursetRecentListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(GridView.AUTO_FIT);
        adapter = new ToursetRecentListAdapter(this);
        grid.setAdapter(adapter);
        return grid;
    }

    /** Shows the local toursets again, most recently used first. */
    public void refreshContents() {
        // There is no adapter until onCreateView has built the grid, so an earlier call does
        // nothing.
        if (adapter == null) {
            return;
        }
        // The sort works on a copy, so the manager's own list keeps its order.
        ArrayList<Tourset> toursets = new ArrayList<>(ToursetManagerV2.getInstance().getToursetsList());
        Collections.sort(toursets, new Tourset.OrderByDate());
        adapter.setDataset(toursets);
        adapter.notifyDataSetChanged();
    }

    /**
     * The host must be a MainActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) requireActivity()).onToursetClick((Tourset) view.getTag());
    }
}
