/*
 * Builds cluster markers for user POIs, always on the favourite background with white count text.
 * It otherwise follows the same rules as PoiClusterElementBuilder: single elements keep their own
 * style, badges are cached per count, and each marker carries the comma-joined PoiIDs and the type
 * Cluster.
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

import java.util.HashMap;

public class UserPoiClusterElementBuilder extends ClusterElementBuilder {

    /**
     * One badge style per cluster size, built the first time that size is seen.
     */
    private HashMap<Integer, MarkerStyle> markerStyles = new HashMap<>();
    private Bitmap markerBitmap;
    private float scale;

    /**
     * The background and density are loaded once here and reused for every badge drawn.
     */
    public UserPoiClusterElementBuilder(Application myApplication) {
        this.markerBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(myApplication.getResources(), R.drawable.background_poi_favorit));
        this.scale = myApplication.getResources().getDisplayMetrics().density;
    }

    @Override
    public VectorElement buildClusterElement(MapPos position, VectorElementVector elements) {

        // A single element's own style replaces any cached badge, so a lone user POI looks
        // unclustered.
        MarkerStyle style = markerStyles.get((int) elements.size());

        if (elements.size() == 1) {
            style = ((Marker) elements.get(0)).getStyle();
        }

        // Unlike in PoiClusterElementBuilder, the bitmap is always loaded here, so every cache
        // miss draws a new badge.
        if (style == null) {

            // make a mutable copy of the marker image to draw the count on
            Bitmap bitmap = this.markerBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(30 * scale);
            paint.setColor(Color.argb(255, 255, 255, 255));
            // The count is centred horizontally and its baseline is lowered by 3 density-scaled
            // pixels, e.g. 9 px at density 3.
            canvas.drawText(Integer.toString((int) elements.size()), markerBitmap.getWidth() / 2, markerBitmap.getHeight() / 2 + 3 * scale, paint);

            MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
            markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
            markerStyleBuilder.setSize(30f);
            markerStyleBuilder.setHorizontalOffset(15f);
            // Larger clusters get lower priority values, e.g. -12 for twelve elements.
            markerStyleBuilder.setPlacementPriority((int) -elements.size());
            style = markerStyleBuilder.buildStyle();

            markerStyles.put((int) elements.size(), style);
        }

        String elementsString = "";

        // Member PoiIDs are joined with commas and no trailing separator, e.g. 3,8.
        for (int i = 0; i < elements.size(); i++) {
            if (i == 0)
                elementsString = elementsString.concat(elements.get(i).getMetaDataElement("PoiID"));
            else {
                elementsString = elementsString.concat("," + elements.get(i).getMetaDataElement("PoiID"));
            }
        }

        Marker marker = new Marker(position, style);
        marker.setMetaDataElement("Elements", elementsString);
        marker.setMetaDataElement("PoiType", "Cluster");
        return marker;
    }
}
