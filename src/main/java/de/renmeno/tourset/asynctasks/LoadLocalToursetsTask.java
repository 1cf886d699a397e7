package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;

import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.models.Tourset;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/** task for loading the local tourset data from the DB */
public class LoadLocalToursetsTask extends AsyncTask<Void, Void, ArrayList<Tourset>>
{
    /**
     * Subscribers get three posts in this order: true, the tourset list, then false.
     */
    private EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onPreExecute()
    {
        // notify EventBus that we're running
        eventBus.post(true);
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Tourset> doInBackground(Void... params)
    {
        // prepare result
        ArrayList<Tourset> result = new ArrayList<Tourset>();

        // load data from DB
        LocalToursetDAO localTousetDAO = new LocalToursetDAO();
        result.addAll(localTousetDAO.getAllBasicToursets());

        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<Tourset> tourResult)
    {
        // post the result to the eventBus then task ended
        eventBus.post(tourResult);
        // The list is posted before false, so it has arrived by the time the running flag is
        // cleared.
        eventBus.post(false);
        super.onPostExecute(tourResult);
    }
}
