/*
 * Shows a POI's commented ratings in a RecyclerView built in code, which load fills using the
 * tourset and POI stored in the fragment's arguments. The fragment listens on the default EventBus
 * only between onStart and onStop, so a reload happens only while it is started.
 */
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The list of a POI's ratings that carry a comment, from the tourset's ratings database; reloaded
 * when SendRatingFragment has stored a rating that the ratings service took (its "ReloadList" event).
 */
public class ShowCommentsFragment extends Fragment {

    private RecyclerView list;

    /**
     * The tourset and POI travel as serializable arguments, so they are there again when the
     * fragment is recreated.
     */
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
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        load();
        return list;
    }

    private void load() {
        Tourset tourset = (Tourset) requireArguments().getSerializable("toursetKey");
        Poi poi = (Poi) requireArguments().getSerializable("poiKey");
        // Each load reads the arguments again and sets a fresh adapter over the ratings the DAO
        // returns.
        list.setAdapter(new ShowCommentsArrayAdapter(requireContext(), new RatingsDAO(tourset).getRatingsWithComments(poi)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onCommentSent(String message) {
        // Any other String posted on the bus is ignored.
        if (SendRatingFragment.RELOAD_COMMENT_LIST.equals(message)) {
            load();
        }
    }
}
