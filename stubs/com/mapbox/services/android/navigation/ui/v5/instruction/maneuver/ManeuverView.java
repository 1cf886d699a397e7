/* Stand-in for the Mapbox navigation UI's ManeuverView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view that keeps the
 * maneuver it is given (setManeuverTypeAndModifier, the roundabout angle) and draws no arrow. */
package com.mapbox.services.android.navigation.ui.v5.instruction.maneuver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ManeuverView extends View {
    public String maneuverType;
    public String maneuverModifier;
    public float roundaboutAngle;

    public ManeuverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setManeuverTypeAndModifier(String type, String modifier) {
        maneuverType = type;
        maneuverModifier = modifier;
        invalidate();
    }

    public void setRoundaboutAngle(float angle) {
        roundaboutAngle = angle;
        invalidate();
    }
}
