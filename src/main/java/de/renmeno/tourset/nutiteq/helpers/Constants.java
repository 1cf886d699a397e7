/*
 * String keys shared across the map code; POI_ID_KEY tags each marker's metadata with its POI id
 * in the marker tasks.
 */
package de.renmeno.tourset.nutiteq.helpers;

public class Constants
{
	public static final String POI_ID_KEY = "PoiID";
	public static final String POI_TYPE_KEY = "PoiType";
	public static final String HAS_CLOSED_ONLINE_OVERLAY = "hasClosedOnlineOverlay";
	public static final String HAS_CLOSED_NEIGHBORS_OVERLAY = "hasClosedNeighborsOverlay";
	public static final String ELEMENTS_KEY = "Elements";
	public static final String CLUSTER_KEY = "Cluster";
}
