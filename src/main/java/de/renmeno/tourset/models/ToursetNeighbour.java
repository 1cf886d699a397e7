/*
 * Serializable holder for a neighbouring entry's ID, location and name, held in public fields.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;

public class ToursetNeighbour implements Serializable {
    public int neighborID;

    public String neighborLocation;

    public String neighborName;

    public int getNeighborID() {
        return neighborID;
    }
}
