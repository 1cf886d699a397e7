/*
 * Builds the marker shown for a cluster of POI markers: a lone element keeps its own style, while
 * larger clusters get a badge with the count drawn on a background chosen by POI type, and these
 * badge styles are cached by count. Each cluster marker records the comma-joined PoiIDs of its
 * members and the type Cluster.
 */
package de.renmeno.tourset.nutiteq.custom;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nutiteq.core.MapPos;
import com.nutiteq.layers.ClusterElementBuilder;
import com.nutiteq.styles.MarkerStyle;
import com.nutiteq.styles.MarkerStyleBuilder;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.Marker;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementVector;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.PoiDescription;

import java.util.HashMap;

public class PoiClusterElementBuilder extends ClusterElementBuilder {

    /**
     * Badge styles keyed by element count, so each count is rendered once and then reused.
     */
    private HashMap<Integer, MarkerStyle> markerStyles = new HashMap<>();
    private int paintColor;
    private Bitmap markerBitmap;
    private String poiType;
    private float scale;

    /**
     * SYC POIs get the yellow background with black text, and all other types get the default
     * background with white text. With a null poiType no bitmap or scale is set, so the count
     * badge is never drawn.
     */
    public PoiClusterElementBuilder(Application myApplication, String poiType) {
        if (poiType != null) {
            this.poiType = poiType;

            if (this.poiType.equals(PoiDescription.PoiType.SYC.getDescription())) {
                this.markerBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(myApplication.getResources(), R.drawable.background_poi_yellow));

                this.paintColor = Color.argb(255, 0, 0, 0);
            } else {
                this.markerBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(myApplication.getResources(), R.drawable.background_poi));

                this.paintColor = Color.argb(255, 255, 255, 255);
            }
            this.scale = myApplication.getResources().getDisplayMetrics().density;
        }
    }

    @Override
    public VectorElement buildClusterElement(MapPos position, VectorElementVector elements) {

        // The cache lookup runs first, but a single element overrides it with the member's own
        // style, so a one-element cluster looks like the plain marker.
        MarkerStyle style = markerStyles.get((int) elements.size());

        if (elements.size() == 1) {
            style = ((Marker) elements.get(0)).getStyle();
        }

        if (style == null && this.markerBitmap != null) {

            // make a mutable copy of the marker image to draw the count on
            Bitmap bitmap = this.markerBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text size and baseline scale with screen density: at density 2 the text is 60 px and
            // the baseline sits 6 px below the bitmap centre.
            paint.setTextSize(30 * scale);
            paint.setColor(paintColor);
            canvas.drawText(Integer.toString((int) elements.size()), this.markerBitmap.getWidth() / 2, this.markerBitmap.getHeight() / 2 + 3 * scale, paint);

            MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
            markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
            markerStyleBuilder.setSize(30f);
            markerStyleBuilder.setHorizontalOffset(15f);
            // The priority value falls as the cluster grows, e.g. -5 for five elements.
            markerStyleBuilder.setPlacementPriority((int) -elements.size());
            style = markerStyleBuilder.buildStyle();

            markerStyles.put((int) elements.size(), style);
        }

        String elementsString = "";

        // Joins member PoiIDs with commas and no trailing separator, e.g. 12,40,7.
        for (int i = 0; i < elements.size(); i++) {
            if (i == 0)
                elementsString = elementsString.concat(elements.get(i).getMetaDataElement("PoiID"));
            else {
                elementsString = elementsString.concat("," + elements.get(i).getMetaDataElement("PoiID"));
            }
        }

        Marker marker = new Marker(position, style);
        marker.setMetaDataElement("Elements", elementsString);
        // One-element clusters are tagged as Cluster as well.
        marker.setMetaDataElement("PoiType", "Cluster");
        return marker;
    }
}
