/* Stand-in for the Mapbox navigation UI's TurnLaneView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view that keeps the
 * lane arrow (the app's own arrow description) and whether the lane is valid; it draws
 * nothing. */
package com.mapbox.services.android.navigation.ui.v5.instruction.turnlane;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TurnLaneView extends View {
    public Object laneArrow;
    public boolean isValid;

    public TurnLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
