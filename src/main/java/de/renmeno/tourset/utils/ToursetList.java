package de.renmeno.tourset.utils;

import de.renmeno.tourset.models.Tourset;

import java.util.ArrayList;

/**
 * An ArrayList whose lookups compare elements by Tourset id instead of equals. Every element must
 * be a non-null Tourset.
 */
public class ToursetList<E> extends ArrayList<E> {

	//Compare by Tourset id
	public boolean contains(Tourset t) {
		for(int i=0; i<super.size(); i++) {
			if(((Tourset) super.get(i)).getId() == t.getId()) return true;
		}
		return false;
	}

    // Removes just one Occurence (the first one) of the Tourset, false if none found
    public boolean removeOnce(Tourset t) {
       for(int i=0; i<super.size(); i++) {
            if(((Tourset) super.get(i)).getId() == t.getId()) {
                super.remove(i);
                return true;
            }
        }
        return false;
    }

}
