/*
 * Callback that is handed the current filter result list, whose elements may be of any type.
 */
package de.renmeno.tourset.interfaces;

import java.util.ArrayList;

public interface FilterManagerListener {

    void onFilterResultUpdate(ArrayList<?> filterResult);
}
