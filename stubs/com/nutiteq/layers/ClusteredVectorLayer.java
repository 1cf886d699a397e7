/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a vector layer that joins elements closer than a distance into clusters. */
package com.nutiteq.layers;

import com.nutiteq.core.MapPos;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementVector;
import java.util.ArrayList;
import java.util.List;

public class ClusteredVectorLayer extends VectorLayer {
    private final ClusterElementBuilder builder;
    private float minimumClusterDistance = 100;
    private float maximumClusterZoom = 24;

    public ClusteredVectorLayer(LocalVectorDataSource dataSource, ClusterElementBuilder builder) {
        super(dataSource);
        this.builder = builder;
    }

    public void setMinimumClusterDistance(float distance) {
        minimumClusterDistance = distance;
    }

    public void setMaximumClusterZoom(float zoom) {
        maximumClusterZoom = zoom;
    }

    /**
     * The elements as shown at the zoom: above the maximum cluster zoom each element alone,
     * else elements within the minimum distance (in pixels, metersPerPixel apart) of a cluster's
     * first element joined into one element from the builder.
     */
    public List<VectorElement> getShownElements(float zoom, double metersPerPixel) {
        VectorElementVector all = getDataSource().getAll();
        List<VectorElement> shown = new ArrayList<>();
        if (zoom > maximumClusterZoom) {
            for (int i = 0; i < all.size(); i++) {
                shown.add(all.get(i));
            }
            return shown;
        }
        double limit = minimumClusterDistance * metersPerPixel;
        List<List<VectorElement>> clusters = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            VectorElement e = all.get(i);
            List<VectorElement> home = null;
            for (List<VectorElement> c : clusters) {
                MapPos a = c.get(0).getAnchorPos();
                MapPos b = e.getAnchorPos();
                if (a != null && b != null && Math.hypot(a.getX() - b.getX(), a.getY() - b.getY()) < limit) {
                    home = c;
                    break;
                }
            }
            if (home == null) {
                home = new ArrayList<>();
                clusters.add(home);
            }
            home.add(e);
        }
        for (List<VectorElement> c : clusters) {
            shown.add(builder.buildClusterElement(c.get(0).getAnchorPos(), new VectorElementVector(c)));
        }
        return shown;
    }
}
