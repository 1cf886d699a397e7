/*
 * Sends a free-text query to the online search service, which returns groups of results, each with
 * a header label. On the background thread, every result's tourset is swapped for the catalogue
 * copy with the same id and its download status is refreshed. On the UI thread, the groups are
 * flattened so each tourset appears once, labelled with all the groups it came from. An
 * IOException or an empty answer reaches the listener as a no-results call. The listener is used
 * without a null check, so setListener must come before start.
 */
package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;
import android.os.Build;

import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.interfaces.ToursetSearchListener;
import de.renmeno.tourset.interfaces.ToursetSearchTask;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetOnlineSearchResult;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.ToursetManagerV2;
import de.renmeno.tourset.webservices.OnlineSearchWebServiceClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ToursetSearchTaskOnline extends AsyncTask<Void, Void, List<ToursetOnlineSearchResultList>> implements ToursetSearchTask, Serializable {
    private ToursetSearchListener listener;
    private String query;

    /**
     * A null query is still sent to the service; only getSearchTerm substitutes a fallback.
     */
    public ToursetSearchTaskOnline(String query) {
        this.query = query;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public String getSearchTerm() {
        String query = this.query;
        if (query != null) {
            return query;
        }
        return "NoTerm";
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void start() {
        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets this
        // network call run alongside other tasks; older versions already run them in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            super.execute(new Void[0]);
        }
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void stop() {
        super.cancel(false);
    }

    @Override // android.os.AsyncTask
    protected List<ToursetOnlineSearchResultList> doInBackground(Void... params) {
        try {
            List<ToursetOnlineSearchResultList> searchResultList = new OnlineSearchWebServiceClient().getSearchResultList(this.query);
            ToursetCatalogDAO toursetCatalogDAO = new ToursetCatalogDAO();
            Iterator<ToursetOnlineSearchResultList> it = searchResultList.iterator();
            while (it.hasNext()) {
                for (ToursetOnlineSearchResult toursetOnlineSearchResult : it.next().getToursetOnlineSearchResults()) {
                    // The web result's tourset is used only for its id; the row ends up holding
                    // the catalogue object instead. A result whose tourset comes back null here is
                    // dropped later by simplifyResults.
                    toursetOnlineSearchResult.setTourset(toursetCatalogDAO.getToursetById(toursetOnlineSearchResult.getTourset().getId()));
                    ToursetManagerV2.getInstance().updateDownloadToursetStatus(toursetOnlineSearchResult.getTourset());
                }
            }
            return searchResultList;
        } catch (IOException e) {
            System.out.println("Error in OnlineSearch.doInBackground - trying to execute the internet search");
            if (e.getMessage() != null) {
                System.out.println(e.getMessage());
            }
            if (e.getCause() != null) {
                System.out.println(e.getCause());
                return null;
            }
            return null;
        }
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(List<ToursetOnlineSearchResultList> list) {
        if (list != null) {
            if (list.size() > 0) {
                // Merging runs on the UI thread, after the catalogue lookups have finished.
                list = simplifyResults(list);
                this.listener.toursetSearchResultsReceived(list);
            } else {
                this.listener.noResultsForToursetSearch();
            }
        } else {
            this.listener.noResultsForToursetSearch();
        }
        super.onPostExecute(list);
    }

    // Merges duplicate toursets across result groups, joining their header labels.
    private List<ToursetOnlineSearchResultList> simplifyResults(List<ToursetOnlineSearchResultList> list) {
        // Example: group "Berlin " holds A and B, group "Museums" holds B. The map ends with A to
        // "Berlin" and B to "Berlin, Museums", and the output order is A then B.
        ArrayList toursetsInOrder = new ArrayList();
        // Keyed by tourset id, so two Tourset objects with the same id merge into one row.
        HashMap headerLabelsByTourset = new HashMap();
        for (ToursetOnlineSearchResultList toursetOnlineSearchResultList : list) {
            for (ToursetOnlineSearchResult toursetOnlineSearchResult : toursetOnlineSearchResultList.getToursetOnlineSearchResults()) {
                // Results without a tourset are skipped and never produce a row.
                if (toursetOnlineSearchResult.getTourset() != null) {
                    boolean containsKey = headerLabelsByTourset.containsKey(toursetOnlineSearchResult.getTourset().getId());
                    // toursetsInOrder records first-seen order. Each tourset stays where it first
                    // appeared across the groups.
                    if (!containsKey) {
                        toursetsInOrder.add(toursetOnlineSearchResult.getTourset());
                    }
                    String headerLabel = (String) headerLabelsByTourset.get(toursetOnlineSearchResult.getTourset().getId());
                    if (headerLabel == null) {
                        headerLabelsByTourset.put(toursetOnlineSearchResult.getTourset().getId(), toursetOnlineSearchResultList.getHeaderLabel().trim());
                    } else {
                        // Labels are appended for every occurrence, so a tourset listed twice in
                        // one group gets that label twice, as in "Berlin, Berlin".
                        headerLabelsByTourset.put(toursetOnlineSearchResult.getTourset().getId(), headerLabel.concat(", " + toursetOnlineSearchResultList.getHeaderLabel().trim()));
                    }
                }
            }
        }
        ArrayList simplifiedResults = new ArrayList();
        Iterator it = toursetsInOrder.iterator();
        while (it.hasNext()) {
            Tourset tourset = (Tourset) it.next();
            ToursetOnlineSearchResultList mergedResult = new ToursetOnlineSearchResultList();
            mergedResult.setTourset(tourset);
            // Every merged row shows its header, unlike the country and neighbour searches.
            mergedResult.setShouldShowHeader(true);
            mergedResult.setHeaderLabel((String) headerLabelsByTourset.get(tourset.getId()));
            simplifiedResults.add(mergedResult);
        }
        return simplifiedResults;
    }

    @Override // de.renmeno.tourset.interfaces.ToursetSearchTask
    public void setListener(ToursetSearchListener toursetSearchListener) {
        this.listener = toursetSearchListener;
    }
}
