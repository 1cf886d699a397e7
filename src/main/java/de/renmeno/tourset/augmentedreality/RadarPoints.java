/*
 * Paints the radar disc and one small red square for each active marker within range. Marker
 * positions are scaled from metres to pixels, using the owning view's radius as the radar's edge.
 * The disc radius is converted from 30 dp to pixels on first use of getRadiusPx(). Until then, the
 * pixel size and getWidth/getHeight are zero.
 */
package de.renmeno.tourset.augmentedreality;

import android.graphics.Color;

import de.renmeno.tourset.activities.ADACActivity;
import de.renmeno.tourset.utils.ADACToursetsApplication;

import org.mixare.lib.gui.PaintScreen;
import org.mixare.lib.gui.ScreenObj;

public class RadarPoints implements ScreenObj {

    /**
     * Zero means not yet computed. getRadiusPx fills it once and caches it for all instances.
     */
    private static int RADIUS_PX = 0;
    private static float RADIUS = 30;

    static int radarBackgroundColor = Color.argb(76, 0, 0, 155);

    static int radarPointsColor = Color.argb(255, 255, 0, 0);
    static float originX;
    static float originY;
    public AugmentedRealityDataView view;
    float range;

    /**
     * view must be set before painting, because both the range and the markers come from it.
     */
    @Override
    public void paint(PaintScreen paintScreen) {
        range = view.getRadius() * 1000; //in meter
        paintScreen.setFill(true);
        paintScreen.setColor(radarBackgroundColor);
        paintScreen.paintCircle(originX + RADIUS_PX, originY + RADIUS_PX, RADIUS_PX);
        // Metres per pixel. For example, a 5500 m range on a 90 px radius gives about 61 m per
        // pixel.
        float scale = (float) range / (float) RADIUS_PX;

        MarkerDataHandler dataHandler = view.getDataHandler();

        for (int i = 0; i < dataHandler.getMarkerCount(); i++) {

            ToursetPoiMarker tempMarker = dataHandler.getMarker(i);

            // The marker's x and z components give its position on the flat radar plane.
            float x = tempMarker.getLocationVector().x / scale;
            float y = tempMarker.getLocationVector().z / scale;


            if (tempMarker.isActive()) {

                // Only points strictly inside the disc are drawn. Each point is offset by the
                // radius so that the disc centre is the origin.
                if ((x * x + y * y) < RADIUS_PX * RADIUS_PX) {
                    paintScreen.setFill(true);
                    paintScreen.setColor(radarPointsColor);
                    paintScreen.paintRect(x + RADIUS_PX - 1f,
                            y + RADIUS_PX - 1, 2.0f, 2.0f);
                }
            }

        }
    }

    public static int getRadiusPx() {
        if (RADIUS_PX == 0) {
            RADIUS_PX = ADACActivity.convertDpToPixel(RADIUS, ADACToursetsApplication.getAppContext());
        }
        return RADIUS_PX;
    }

    @Override
    public float getWidth() {
        return RADIUS_PX * 2;
    }

    @Override
    public float getHeight() {
        return RADIUS_PX * 2;
    }

}
