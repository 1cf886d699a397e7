/*
 * Groups online search results under a header label, with a flag that tells the display whether to
 * show that header and an optional tourset. The list is held by reference, so later changes to it
 * by the caller show up here.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;
import java.util.List;

public class ToursetOnlineSearchResultList implements Serializable {
    private static final long serialVersionUID = 1L;

    private Tourset tourset;

    private String headerLabel;

    private List<ToursetOnlineSearchResult> toursetOnlineSearchResults;

    private boolean showHeader;

    /**
     * The no-argument form leaves the label and list null and showHeader false, so callers must
     * set them before use.
     */
    public ToursetOnlineSearchResultList(){}

    public ToursetOnlineSearchResultList(String headerLabel, List<ToursetOnlineSearchResult> toursetOnlineSearchResults){
        this.headerLabel = headerLabel;
        this.toursetOnlineSearchResults = toursetOnlineSearchResults;
        // Building with a label and list turns the header on, and setShouldShowHeader can turn it
        // off later.
        this.showHeader = true;
    }

    public void setTourset(Tourset tourset) {
        this.tourset = tourset;
    }

    public Tourset getTourset() {
        return tourset;
    }

    public List<ToursetOnlineSearchResult> getToursetOnlineSearchResults() {
        return toursetOnlineSearchResults;
    }

    public void setToursetOnlineSearchResults(List<ToursetOnlineSearchResult> toursetOnlineSearchResults) {
        this.toursetOnlineSearchResults = toursetOnlineSearchResults;
    }

    public String getHeaderLabel() {
        return headerLabel;
    }

    public void setHeaderLabel(String headerLabel) {
        this.headerLabel = headerLabel;
    }

    public void setShouldShowHeader(boolean show){
        showHeader = show;
    }

    public boolean shouldShowHeader(){
        return showHeader;
    }
}
