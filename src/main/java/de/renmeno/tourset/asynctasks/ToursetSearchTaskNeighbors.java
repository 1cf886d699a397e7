/*
 * Finds the toursets listed as neighbours of one tourset and reports them as header-less result
 * rows. The background step reads the neighbour records for the tourset id. It then loads each
 * neighbour's tourset from the catalogue and refreshes its download status. On the UI thread, a
 * null or empty result becomes a no-results call. Either way isNeighbourSearch follows, and a
 * missing listener silences all reporting.
 */
package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;

import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.interfaces.ToursetSearchListener;
import de.renmeno.tourset.interfaces.ToursetSearchTask;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetNeighbour;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.ToursetManagerV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToursetSearchTaskNeighbors extends AsyncTask<Void, Void, List<ToursetOnlineSearchResultList>> implements ToursetSearchTask, Serializable {
    private ToursetSearchListener listener;
    private Tourset tourset;

    /**
     * A null tourset is allowed; the task then reports no results.
     */
    public ToursetSearchTaskNeighbors(Tourset tourset) {
        this.tourset = tourset;
    }

    @Override // android.os.AsyncTask
    protected List<ToursetOnlineSearchResultList> doInBackground(Void... params) {
        List<ToursetNeighbour> list;
        Tourset tourset = this.tourset;
        if (tourset != null) {
            list = new ToursetCatalogDAO().getNeighboursForToursetID(tourset.getId());
        } else {
            list = null;
        }
        // A null neighbour list passes through as null rather than an empty list, and
        // onPostExecute treats both alike.
        return list == null ? null : simplifyResults(list);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(List<ToursetOnlineSearchResultList> list) {
        ToursetSearchListener toursetSearchListener = this.listener;
        // Without a listener the result is dropped; no callback is made.
        if (toursetSearchListener != null) {
            if (list == null) {
                toursetSearchListener.noResultsForToursetSearch();
            } else if (list.size() > 0) {
                this.listener.toursetSearchResultsReceived(list);
            } else {
                this.listener.noResultsForToursetSearch();
            }
            // Sent after both the results and the no-results outcome, so the listener can tell
            // this search apart from others.
            this.listener.isNeighbourSearch();
        }
        super.onPostExecute(list);
    }

    private List<ToursetOnlineSearchResultList> simplifyResults(List<ToursetNeighbour> list) {
        ArrayList arrayList = new ArrayList();
        // One DAO serves the whole loop, which makes one catalogue lookup per neighbour on the
        // background thread.
        ToursetCatalogDAO toursetCatalogDAO = new ToursetCatalogDAO();
        for (ToursetNeighbour toursetNeighbour : list) {
            ToursetOnlineSearchResultList toursetOnlineSearchResultList = new ToursetOnlineSearchResultList();
            toursetOnlineSearchResultList.setShouldShowHeader(false);
            // Rows hold the catalogue's Tourset for the neighbour id, not the neighbour record
            // itself.
            toursetOnlineSearchResultList.setTourset(toursetCatalogDAO.getToursetById(toursetNeighbour.getNeighborID()));
            // The status refresh targets the tourset just stored in the row, so the row shows it.
            ToursetManagerV2.getInstance().updateDownloadToursetStatus(toursetOnlineSearchResultList.getTourset());
            arrayList.add(toursetOnlineSearchResultList);
        }
        return arrayList;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void setListener(ToursetSearchListener toursetSearchListener) {
        this.listener = toursetSearchListener;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public String getSearchTerm() {
        Tourset tourset = this.tourset;
        if (tourset != null) {
            return tourset.getName();
        }
        // Fallback label used when no tourset was given.
        return "NoTerm";
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void start() {
        super.execute(new Void[0]);
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void stop() {
        // Cancelling suppresses onPostExecute, so neither results, no-results nor
        // isNeighbourSearch reach the listener.
        super.cancel(false);
    }
}
