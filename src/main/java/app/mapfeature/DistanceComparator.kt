/*
 * Sorts GeoFeature objects by the distance that FeatureListener.distance reports from each
 * feature's bounding box to a screen point under the given projection, nearest first.
 */
package app.mapfeature

import android.graphics.PointF
import app.maps.MapModel
import featurelistener.FeatureListener
import java.util.Comparator

class DistanceComparator(val distanceCalculator: FeatureListener, val point: PointF, val projection: MapModel):
    Comparator<Any> {

    /**
     * Elements that are not GeoFeature throw ClassCastException.
     */
    override fun compare(left: Any, right: Any): Int {
        val leftPoint = FeatureListener.distance(distanceCalculator, (left as GeoFeature).bbox, point, projection)
        val rightPoint = FeatureListener.distance(distanceCalculator, (right as GeoFeature).bbox, point, projection)
        return compareValues(leftPoint, rightPoint)
    }
}
