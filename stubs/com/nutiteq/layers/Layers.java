/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the ordered layers of a map view. */
package com.nutiteq.layers;

import java.util.ArrayList;
import java.util.List;

public class Layers {
    private final ArrayList<Layer> layers = new ArrayList<>();

    public synchronized void add(Layer layer) {
        layers.add(layer);
    }

    public synchronized void insert(int index, Layer layer) {
        layers.add(Math.min(index, layers.size()), layer);
    }

    public synchronized boolean remove(Layer layer) {
        return layers.remove(layer);
    }

    public synchronized int count() {
        return layers.size();
    }

    public synchronized Layer get(int index) {
        return layers.get(index);
    }

    public synchronized List<Layer> getAll() {
        return new ArrayList<>(layers);
    }
}
