package de.renmeno.tourset.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.tourset.database.RatingsDAO;
import de.renmeno.tourset.list.adapters.ShowCommentsArrayAdapter;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;

/**
 * The list of a POI's ratings that carry a comment, from the tourset's ratings database.
 */
public class ShowCommentsFragment extends Fragment {

    public static ShowCommentsFragment newInstance(Tourset currentTourset, Poi poi) {
        ShowCommentsFragment fragment = new ShowCommentsFragment();
        Bundle arguments = new Bundle(2);
        arguments.putSerializable("toursetKey", currentTourset);
        arguments.putSerializable("poiKey", poi);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tourset tourset = (Tourset) requireArguments().getSerializable("toursetKey");
        Poi poi = (Poi) requireArguments().getSerializable("poiKey");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new ShowCommentsArrayAdapter(inflater.getContext(), new RatingsDAO(tourset).getRatingsWithComments(poi)));
        return list;
    }
}
