/*
 * Looks up the catalogue toursets for one country on a background thread and reports them to a
 * listener on the UI thread. The toursets are sorted with Tourset.OrderAZ and their download
 * status is refreshed. Each tourset is then wrapped in its own header-less result row. setListener
 * must be called before start, because onPostExecute calls the listener without a null check.
 */
package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;

import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.interfaces.ToursetSearchListener;
import de.renmeno.tourset.interfaces.ToursetSearchTask;
import de.renmeno.tourset.models.Country;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.ToursetManagerV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToursetSearchTaskCountry extends AsyncTask<Void, Void, List<Tourset>> implements ToursetSearchTask, Serializable {
    private ToursetSearchListener listener;
    private Country countryToSearch;

    /**
     * The country may be null; the task then skips the lookup and the listener receives null.
     */
    public ToursetSearchTaskCountry(Country country) {
        this.countryToSearch = country;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public String getSearchTerm() {
        Country country = this.countryToSearch;
        if (country != null) {
            return country.getName();
        }
        // Fallback label used when no country was given.
        return "NoTerm";
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void setListener(ToursetSearchListener toursetSearchListener) {
        this.listener = toursetSearchListener;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void start() {
        // AsyncTask runs only once per instance, so a second start on the same object throws
        // IllegalStateException.
        super.execute(new Void[0]);
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void stop() {
        // cancel(false) lets a running lookup finish, but a cancelled task gets onCancelled
        // instead of onPostExecute, so the listener hears nothing.
        super.cancel(false);
    }

    @Override // android.os.AsyncTask
    protected List<Tourset> doInBackground(Void... params) {
        List<Tourset> toursetByCountryId;
        if (this.countryToSearch != null) {
            toursetByCountryId = new ToursetCatalogDAO().getToursetByCountryId(this.countryToSearch.getId());
            // Sorting comes before the rows are built, so the listener sees toursets in OrderAZ
            // order.
            Collections.sort(toursetByCountryId, new Tourset.OrderAZ());
            // Status is written onto the same Tourset objects that dataSetFromToursets wraps, so
            // the rows carry it.
            ToursetManagerV2.getInstance().updateDownloadToursetListStatus(toursetByCountryId);
        } else {
            toursetByCountryId = null;
        }
        return toursetByCountryId;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(List<Tourset> list) {
        // With no country the listener gets null, not a no-results call; an empty lookup gives an
        // empty row list.
        List<ToursetOnlineSearchResultList> dataSetFromToursets = list != null ? dataSetFromToursets(list) : null;
        this.listener.toursetSearchResultsReceived(dataSetFromToursets);
        super.onPostExecute(list);
    }

    /**
     * Builds one row per tourset in the sorted order, with headers hidden because these rows are
     * not grouped.
     */
    private List<ToursetOnlineSearchResultList> dataSetFromToursets(List<Tourset> list) {
        ArrayList arrayList = new ArrayList();
        for (Tourset tourset : list) {
            ToursetOnlineSearchResultList toursetOnlineSearchResultList = new ToursetOnlineSearchResultList();
            toursetOnlineSearchResultList.setShouldShowHeader(false);
            toursetOnlineSearchResultList.setTourset(tourset);
            arrayList.add(toursetOnlineSearchResultList);
        }
        return arrayList;
    }
}
