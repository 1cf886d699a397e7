package de.renmeno.tourset.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;

/**
 * The details of a POI that the user added: the POI details fragment, in a frame of its own.
 */
public class UserPoiDetailFragment extends Fragment {

    public static UserPoiDetailFragment newInstance(Tourset currentTourset, Poi poi, String trackString) {
        UserPoiDetailFragment fragment = new UserPoiDetailFragment();
        fragment.setArguments(PoiDetailFragment.newInstance(currentTourset, poi, trackString).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.fragment_poi_details);
        if (savedInstanceState == null) {
            PoiDetailFragment details = new PoiDetailFragment();
            details.setArguments(requireArguments());
            getChildFragmentManager().beginTransaction().add(R.id.fragment_poi_details, details).commit();
        }
        return frame;
    }
}
