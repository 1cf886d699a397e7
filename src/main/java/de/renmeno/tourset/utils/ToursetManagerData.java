/*
 * Keeps an ordered list of toursets together with a map from tourset id to list position, and
 * every public method holds the instance lock. Each method that changes order or content rebuilds
 * the whole map through refreshIndexes, so a lookup by id is a single map read. Code that edits
 * the list returned by getAllToursets bypasses this and leaves the map stale.
 */
package de.renmeno.tourset.utils;

import de.renmeno.tourset.models.Tourset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ToursetManagerData {
    private ArrayList<Tourset> toursetList = new ArrayList<>();
    /**
     * Maps each id to its position and is rebuilt from scratch after each change. With duplicate
     * ids the later position wins, because it is put last.
     */
    private HashMap<Integer,Integer> indexMap = new HashMap<>();

    public interface Verifier<Tourset> {
        public boolean verify(Tourset toVerify);
    }

    public synchronized Integer getIndexById(Integer id) {
        if(indexMap != null) {
            if(indexMap.containsKey(id)) {
                int result = indexMap.get(id);
                // A stored index at or past the list end is treated as not found and returns -1,
                // so get is never called with it.
                if(toursetList != null && toursetList.size() > result)
                    return result;
            }
        } else {
            indexMap = new HashMap<>();
            refreshIndexes();
        }
        return -1;
    }

    public synchronized Tourset getToursetByIndex(Integer index) {
        if(toursetList != null && index >= 0 && toursetList.size() > index) {
            return toursetList.get(index);
        }
        return null;
    }

    public synchronized Tourset getToursetById(Integer id) {
        // An unknown id gives -1, which getToursetByIndex turns into null.
        return getToursetByIndex(getIndexById(id));
    }

    public synchronized void addToStart(Tourset tourset) {
        if (toursetList == null) toursetList = new ArrayList<>();
        toursetList.add(0, tourset);
        refreshIndexes();
    }

    public synchronized void addToEnd(Tourset tourset) {
        if (toursetList == null) toursetList = new ArrayList<>();
        toursetList.add(tourset);
        refreshIndexes();
    }

    /**
     * The tourset is appended and the whole list is resorted, so the comparator decides its final
     * position; sort also rebuilds the map.
     */
    public synchronized void addWithComparator(Tourset tourset, Comparator<Tourset> c) {
        if (toursetList == null) toursetList = new ArrayList<>();
        toursetList.add(tourset);
        sort(c);
    }

    private synchronized void refreshIndexes(){
        if(toursetList != null) {
            if(indexMap == null) {
                indexMap = new HashMap<>();
            } else {
                indexMap.clear();
            }
            for(int i = 0; i < toursetList.size(); i++) {
                Tourset entry = toursetList.get(i);
                // Null entries keep their list slot but get no map entry, so they can only be
                // reached by index.
                if(entry != null)
                    indexMap.put(entry.getId(),i);
            }
        } else toursetList = new ArrayList<>();
    }

    public synchronized ArrayList<Tourset> getAllToursets() {
        if(toursetList == null) {toursetList = new ArrayList<>();}
        return toursetList;
    }

    public synchronized boolean deleteId(Integer id) {
        if(indexMap != null) {
            if(toursetList != null) {
                if (indexMap.containsKey(id)) {
                    int result = indexMap.get(id);
                    if (toursetList.size() > result) {
                        // result is an int, so this is the positional remove. The map is rebuilt
                        // afterwards because every later entry has moved down one place.
                        toursetList.remove(result);
                        indexMap.remove(id);
                        refreshIndexes();
                        return true;
                    }
                }
            } else { toursetList = new ArrayList<>();}
        } else {
            indexMap = new HashMap<>();
            refreshIndexes();
            // Once the missing map has been rebuilt the call retries once; the map now exists, so
            // it cannot recurse further.
            return deleteId(id);
        }
        return false;
    }

    public synchronized void deleteAll() {
        if(toursetList != null) {
            toursetList.clear();
        } else {
            toursetList = new ArrayList<>();
        }
        if(indexMap != null) {
            indexMap.clear();
        } else {
            indexMap = new HashMap<>();
        }
    }

    public synchronized void clearAndAdd(ArrayList<Tourset> source) {
        if(toursetList == null) {
            toursetList = new ArrayList<>();
        } else {
            toursetList.clear();
        }
        toursetList.addAll(source);
        refreshIndexes();
    }

    public synchronized void sort(Comparator<Tourset> c) {
        if(toursetList == null) {toursetList = new ArrayList<>();}
        Collections.sort(toursetList, c);
        refreshIndexes();
    }

    public synchronized boolean swap(Integer i1, Integer i2) {
        if(toursetList != null) {
            if(toursetList.size() > i1 && toursetList.size() > i2) {
                Collections.swap(toursetList, i1, i2);
                refreshIndexes();
                return true;
            }
        }
        return false;
    }

    public synchronized void drag(int dragPos, int dropPos) {
        if(toursetList != null) {
            // Example with [A,B,C,D], dragging 1 to 3: B is inserted at 4, giving [A,B,C,D,B],
            // then index 1 is removed, giving [A,C,D,B]. Dragging 3 to 1 inserts D at 1 and
            // removes index 4, giving [A,D,B,C].
            if (toursetList.size() > dragPos && toursetList.size() > dropPos) {
                int shift1 = 1;
                int shift2 = 0;
                if (dragPos > dropPos) {
                    shift1 = 0;
                    shift2 = 1;
                }
                toursetList.add(dropPos + shift1,toursetList.get(dragPos)); // SchiebtAus
                toursetList.remove(dragPos + shift2); // LoeschtHinten (Durch-shiften und Anhaengen verhindert shifts)
                refreshIndexes();
            }
        }
    }

    public synchronized void setHasUpdate(int id, boolean update) {
        if(indexMap != null) {
            if (indexMap.containsKey(id)) {
                int index = indexMap.get(id);
                if (toursetList != null && toursetList.size() > index) {
                    toursetList.get(index).setHasUpdate(update);
                }
            }
        }
    }

    /**
     * Returns a new list of the non-null entries that pass the verifier; changing that list does
     * not touch the stored one.
     */
    public synchronized ArrayList<Tourset> getToursetsMatching(Verifier<Tourset> verifier) {
        ArrayList<Tourset> result = new ArrayList<>();
        if(toursetList != null) {
            for (Tourset item : getAllToursets()) {
                if (item != null && verifier.verify(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

}
