/*
 * Callbacks for a tourset search: a list of result lists, no results, or notice that the search is
 * a neighbour search.
 */
package de.renmeno.tourset.interfaces;

import de.renmeno.tourset.models.ToursetOnlineSearchResultList;

import java.util.List;

public interface ToursetSearchListener {

    void toursetSearchResultsReceived(List<ToursetOnlineSearchResultList> resultsList);

    void noResultsForToursetSearch();

    void isNeighbourSearch();
}
